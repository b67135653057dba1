/*
 * Wraps one protocol request: an HS2013 of outgoing fields, the Link that carries it, and a
 * callback for the outcome. SendReq stamps the action and a process-wide sequence number into the
 * fields and hands the request to the link. LinkOnAns and LinkOnError later route the parsed
 * answer or an error text to the callback.
 */
package TelneTia;

//请求的连接和请求内容
public class Request {
	/**
	 * This shared counter is incremented before use, so the first request sent gets reqno 2.
	 */
	public static int allreqno = 1;
	
	public long nSendTime = 0;
	public boolean IsRetry = false;
	
	public int reqno;						//请求的id号
	public Link link = null;						//这个请求的连接
	public int Action;								//这个请求的请求名 
	
	private CallBackInterface CallBack = null;      //回调函数
	private HS2013 Req = new HS2013();    		    //数据上传
													    
	//构造函数
	//Action : 协议编号
	//CallBack : 连接被操作后的回调函数
	public Request(Link link,int Action,CallBackInterface CallBack)
	{
		this.Action = Action;
		this.CallBack = CallBack;
		this.link = link;
	}

	//发送请求 (独立机制)
	public final void SendReq()
	{
		// Only the low 16 bits of the action are kept; for example, 0x10005 becomes 5.
		Action &= 0xFFFF;
		Req.SetInt("Action",Action);
		
		// Incrementing and reading inside one lock gives concurrent senders distinct numbers.
		synchronized(Request.class)
		{
			allreqno += 1;
		    reqno = allreqno;//给reqno赋一个唯一值
		}
		
		Req.SetInt("ReqNo",reqno);	 			//增加reqno的赋值
		
		nSendTime = System.currentTimeMillis();
		
		link.addAction(this);
	}
	
	//取消请求(删除队列中的数据包）
	public final void CancelReq()
	{			
		//从等待队列和发送队列中只删除本请求
		link.removeReq(this);
	}
	
	//通知请求的客户,连接出错 (独立机制)
	public final void LinkOnError(String sError)
	{
		if (CallBack != null)
		{
			CallBack.OnError(this,Req,sError);		
		}
	}
	
	//通知请求的客户,收到了应答 (独立机制)
	public final void LinkOnAns(byte[] data)
	{
		// The answer is parsed into a fresh HS2013 and passed to the callback together with the
		// request's own fields.
		HS2013 Ans = new HS2013();
		
		Ans.SetBuffer(data);
				 
		if (CallBack != null)
		{
			CallBack.OnAns(this,Req,Ans);		
		}				
	}
	
	//取得请求的发送缓冲区
	public final byte[] GetBuffer()
	{
		return Req.GetBuffer();
	}
	
	
	public final void SetString(String sName,String sValue)
	{
		Req.SetString(sName,sValue);
	}
	
	public final void SetInt(String sName,int nValue)
	{
		Req.SetInt(sName,nValue);
	}
	
	public final void SetBytes(String sName,byte[] pData)
	{
		Req.SetBytes(sName,pData);			
	}			
	
	public final String GetString(String sName)
	{
		return Req.GetString(sName);
	}
	
	public final String GetString(String sName, String sDefault)
	{
		return Req.GetString(sName,sDefault);
	}
	
	public final int GetInt(String sName)
	{
		return Req.GetInt(sName);
	}
	
	public final int GetInt(String sName,int nDefault)
	{
		return Req.GetInt(sName,nDefault);
	}
	
	public final byte[] GetBytes(String sName)
	{
		return Req.GetBytes(sName);
	}
}
