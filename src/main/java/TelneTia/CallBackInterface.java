package TelneTia;

//请求的回调: Owner 为发出的 Request, Req 为上传的数据
public interface CallBackInterface {
	//收到应答
	public void OnAns(Object Owner, HS2013 Req, HS2013 Ans);

	//连接出错
	public void OnError(Object Owner, HS2013 Req, String ErrorMsg);
}
