/*
 * Contract for handlers that build a NanoHTTPD response from the session, the parameters and the
 * method.
 */
package PrineVo;

//实现ajax接口
public interface IAjaxPlugin {
	abstract NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms get, NanoHTTPD.Parms post,
			String method);
}
