/*
 * Wraps a StreamConnection and adds a buffered send mode. writehead starts a message by clearing
 * m_httpSendBuffer and setting m_nSendFlush to 1, then write, writeBytes and writeByte append to
 * that buffer. flush sets the state to 2 and calls SendData, which writes the whole buffer in one
 * go and returns the state to 0. Passing bHeart to writehead makes the write methods go straight
 * to the output stream until flush clears the flag, while SendHttpData opens a fresh connection to
 * the stored address and sends a POST header followed by the payload.
 */
package com.allaza.android.simple.base;

import com.allaza.android.simple.tool.TztLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ConnectSocket
{
	public StreamConnection m_Socket =null;

	private DataInputStream  m_in =null;            
	private DataOutputStream m_out=null;
	 //如果是HTTPsocket的话，发送只有在flush的时候才进行发送，所以数据都先放到这个地方，来进行send的时候发送
	private ByteArrayOutputStream m_httpSendBuffer=null;	 //用于HTTP方式发送数据
	/**
	 * Send state: 0 idle, 1 collecting into m_httpSendBuffer after writehead, 2 while SendData
	 * runs.
	 */
	private int m_nSendFlush=0;//标识是不是flush
	/**
	 * When true, SendHttpData leaves out the LoginType header line.
	 */
	private boolean m_bJySocket=false;//梯子登入
	/**
	 * Set by writehead with bHeart true; while set, writes bypass the buffer and go to m_out, and
	 * flush clears it.
	 */
	private boolean m_bHeart=false;
	private String m_strAdd="";
	private int m_nPort=0;

	/**
	 * Starts in state 0 with no connection; Connect or SendHttpData must open one before anything
	 * is sent.
	 */
	public ConnectSocket(int nType,boolean bJySocket)
	{
		m_bJySocket=bJySocket;
		m_bHeart=false;//标识是不是发送心跳

		m_httpSendBuffer = new ByteArrayOutputStream();	
		m_nSendFlush = 0;		//是不是需要发送
	}
	//设置链接IP和端口
	public void SetAddPort(String strAdd,int nPort)
	{
		m_strAdd=strAdd;
		m_nPort=nPort;
	}
	public DataInputStream GetIn() 
	{
		return m_in;
	}
	public DataOutputStream GetOut()
	{
		return m_out;
	}
	/**
	 * True if the wrapper or either stream is missing; IsConnect checks this before asking the
	 * StreamConnection.
	 */
	public boolean IsNULL()
	{
		if(m_Socket==null||m_in==null||m_out==null)
			return true;
		else
			return false;
	}
	public boolean IsConnect()//是不是连接上了
	{
		if(IsNULL())
			return false;
		return m_Socket.IsConnect();	
	}
	//连接
	public boolean Connect(String strAddr,int nPort)
	{
		boolean bRet=false;
		try
		{
			TztLog.e("ConnectSocket"," Start Connect:");
			// Closes any previous socket before reconnecting, and stores the address and port that
			// SendHttpData reuses later; the method returns true only if both streams were
			// obtained, and any exception leaves it false.
			close();
			
			SetAddPort(strAddr,nPort);
			
			m_Socket = new StreamConnection(strAddr, nPort);
			if(m_Socket!=null)
			{
				m_in = m_Socket.openDataInputStream();      
				m_out=m_Socket.openDataOutputStream();
				m_nSendFlush = 0;//初始化为0
				if (m_in!=null && m_out!=null)
					bRet=true;
			}

		}
		catch(java.lang.NullPointerException ex2)
		{
		}
		catch(Throwable ex)
		{	
		}
		
		return bRet;		
	}
	public void reset()//?重置
	{
	}
	//in
	public int available()
	{
		int nRet = 0;
		try
		{
			// Looks through the wrapper to its java Socket and returns 0 when there is no stream
			// or input is shut down.
			if (GetIn()!=null && m_Socket!=null&&m_Socket.m_Socket!=null &&!m_Socket.m_Socket.isInputShutdown())
				nRet = GetIn().available();
		}
		catch(IOException e)
		{
		}
		return nRet;
	}
	public int read(byte[]b)
	{
		int nRet = 0;
		try
		{
			if (GetIn()!=null)
				nRet = GetIn().read(b, 0, b.length);
		}
		catch(IOException e)
		{
		}
		return nRet;
	}
	public int read(byte[]b, int off,int len)
	{
		int nRet = 0;
		try
		{
			if(b!=null&&GetIn()!=null)
				nRet = GetIn().read(b, off,len);
		}
		catch(IOException e)
		{
		}
		return nRet;
	}
  //////////////////////////////////////
  //out
  public synchronized void writehead(byte[]b, int off, int len)throws IOException //需要HTTP
  {
	  writehead(b,  off,  len,  false);
  }
  public void writehead(byte[]b, int off, int len,boolean bHeart)throws IOException //需要HTTP
  {
	 synchronized (this)
	 {
	 //是否发送数据(如果正在写或者要发送数据)
	 if(m_nSendFlush!=0)
	 {
		 // A message is already being collected or sent, so this header, heartbeat included, is
		 // dropped instead of restarting the buffer.
		 return;
	 }

	//如果是发送心跳
	if(bHeart)
	{
	 // Heart mode writes the header straight to the stream and leaves the send state at 0.
	 m_bHeart=bHeart;//标识是心跳
	 if (GetOut()!=null)
		 GetOut().write(b, off, len);
	}
	//HTTP用来写第一次头的
	else
	{
		// Example: writehead(h) sets state 1, write(body) appends, flush sets state 2, SendData
		// sends h followed by body, and the state returns to 0.
		m_nSendFlush = 1;//标识要发送数据了
		if (m_httpSendBuffer!=null)
		{
			m_httpSendBuffer.reset();//清空buffer
			//写入第一次需要HTTP头的，到buffer里
			m_httpSendBuffer.write(b,off,len);
		}
	}
	 }
  }
  public void write(byte[]b, int off, int len)throws IOException//TCP写数据
  {
	  synchronized (this)
	  {

		//是心跳
		if(m_bHeart)
		{
			if (GetOut()!=null)
				GetOut().write(b, off, len);
		}
		//或者是正在写
		else if(m_nSendFlush==1)
		{
		  // Outside heart mode and state 1, the bytes are not written anywhere.
		  synchronized (this)
		  {
			if(m_httpSendBuffer!=null)
				m_httpSendBuffer.write(b,off,len);	
		  }
		}
	  }
  }
  public void writeBytes(String s)throws IOException
  {
	  synchronized (this)
	  {
		//是心跳
		if(m_bHeart)
		{
			if (GetOut()!=null&&s!=null)
				GetOut().write(s.getBytes());
		}
		//或者是正在写
		else if(m_nSendFlush==1)
		{
		synchronized (this)
		{
			if(m_httpSendBuffer!=null&&s!=null)
			{
				m_httpSendBuffer.write(s.getBytes());
			}
		}
		}
	  }
  }
  public void writeByte(int v)throws IOException
  {
	  synchronized (this)
	  {
		//是心跳
		if(m_bHeart)
		{
			if (GetOut()!=null)
				GetOut().write(v);
		}
		//或者是正在写
		else if(m_nSendFlush==1)
		{
			synchronized (this)
			{
		
				if(m_httpSendBuffer!=null)
					m_httpSendBuffer.write(v);
			}
		}
	  }
  }
  public boolean flush()throws IOException 
  {
	  synchronized (this)
	  {
		  boolean bRet=false;
		    
		  // Heartbeat bytes were already written directly, so only a stream flush is needed; both
		  // flags reset so the next writehead is accepted.
		  if(m_bHeart)
		  {
		      if (GetOut()!=null)
		         GetOut().flush();
		      m_bHeart=false;
		      m_nSendFlush = 0;
		      bRet=true;
		  }
		  else //HTTP
		  {
			  synchronized (this)
			  {
			    // SendData only sends in state 2; the state goes back to 0 afterwards whatever the
			    // result.
			    m_nSendFlush = 2;
			  } 
		      bRet= SendData();//发送buffer里面的
		      
		      synchronized (this)
		      {
		        m_nSendFlush = 0;
		      }
		  }
		  return bRet;
	  }
  }
  /**
   * True while a message is being collected or sent.
   */
  boolean IsSendData()
  {
	  synchronized (this)
	  {
		  boolean bRet=false; 		
		  if(m_nSendFlush==1||m_nSendFlush == 2)
			  bRet=true;
		  return bRet;
	  }
  }
  void DisConnect()
  {
	  synchronized (this)
	  {
		  m_nSendFlush = 0;		
		  Free();
	  }
  }
  /**
   * Closes the output stream, the input stream and then the socket, ignoring each exception, then
   * nulls the fields so IsNULL reports true.
   */
  void Free()
  {
		if (m_out!=null)
		{
			try
			{
				m_out.close(); 
			}
			catch(Exception ex2)
			{
			}
		}
		if (m_in!=null)
		{
			try
			{
				m_in.close();
			}
			catch(Exception ex2)
			{
			}
		}
		if (m_Socket!=null)
		{
			try
			{
				m_Socket.close();
			}
			catch(Exception ex2)
			{
			}				
		}
		TztLog.i("","close()10");
		m_Socket=null;
		m_out=null;
		m_in=null;	  
  }
  //发送数据
  public boolean SendData()
  {
	boolean bRet=false;
	synchronized (this)
	{
	// Only the state-2 call made from flush sends anything; otherwise this returns false.
	if(m_nSendFlush != 2)
		return bRet;
	//加入数据
    byte pSendByte[]=m_httpSendBuffer.toByteArray();

    // An empty buffer counts as success with nothing written.
    if(pSendByte!=null&&pSendByte.length>0)
    {  	
		try
		{
			
			if (m_out!=null && m_Socket!=null && !m_Socket.m_Socket.isOutputShutdown())//如果没有关闭输出流	
			{
				m_out.write(pSendByte, 0, pSendByte.length);  
				m_out.flush();
			}
			else
				return false;
		}
		catch (IOException ex) 
		{
			// On a write error the state is reset to 0 and false is returned.
			TztLog.e("error",TztLog.getStackTraceString(ex));
			//output error
			m_nSendFlush = 0;
			return bRet;		
		}
		
		m_nSendFlush = 0;//flush
    }  

	bRet=true;	
	return bRet;	
	}
  }
  
//直接关闭发送流和接收流
  public synchronized void  close()
  {
		// Unlike Free, this closes the StreamConnection first, which itself closes its own streams
		// and socket.
		try
		{
			if(m_Socket!=null)
			{	
				m_Socket.close(); 
				m_Socket=null;
			}
			if(m_in!=null)
			{
				m_in.close();
				m_in=null;
			}
			if (m_out!=null)
			{
				m_out.close(); 
				m_out=null;
			}	
			TztLog.i("","close()1");
		}
		catch (IOException e)
		{	
		}
  }
  //直接清空发送数据
  public void ClearSendData()
  {
	 // Drops the buffered bytes without changing m_nSendFlush.
	 if (m_httpSendBuffer!=null)
		 m_httpSendBuffer.reset();
  }
  //发送相关数据信息
 synchronized int SendHttpData(byte[] pSendByte) 
 {
	 // Returns 0 after the header and payload are written and flushed, and -1 if connecting,
	 // encoding or writing fails; each call tears down the current connection and opens a new one.
	 int nRet=-1;
     //先重置
	 Free();
	
  	try 
	{	
  		 //尝试连接服务器
		 m_Socket = new StreamConnection(m_strAdd,m_nPort);
		 // Streams are taken only when the StreamConnection reports a socket with both streams
		 // open.
		 if (m_Socket !=null && m_Socket.IsConnect())
		 {
			 m_in = m_Socket.openDataInputStream();      
			 m_out=m_Socket.openDataOutputStream();
		 }
		 else
		 {
			 return nRet;
		 }
		 if (m_out==null || m_Socket.m_Socket.isOutputShutdown())//如果输出流已关闭
             return nRet;
		
		  
	  	 //组装头信息
	  	 StringBuffer strMsg = new StringBuffer();
	  	 String sIP=m_strAdd;
		 String strPort=m_nPort+"";
		 // Content-Length is the payload byte count, e.g. a 120-byte payload gives
		 // "Content-Length: 120".
		 String strLen=pSendByte.length+"";
		
		 strMsg.append("POST ");
		 strMsg.append("/ HTTP/1.1\r\n");
		 strMsg.append("X-Online-Host: ");
		 strMsg.append(sIP);
		 strMsg.append(":");
		 strMsg.append(strPort);
		 strMsg.append("\r\n");
		 strMsg.append("Content-Type: application/octet-stream\r\n");
		 strMsg.append("Accept: application/octet-stream, */*\r\n");
		 strMsg.append("User-Agent: Nokia6230i/2.0 (03.25) Profile/MIDP-2.0 Configuration/CLDC-1.1\r\n");
		 if(!m_bJySocket)//如果梯子登入就不要带LOGIN信息
		    strMsg.append("LoginType:type=0x0020,Option=0x8000,ver=774\r\n");
		 strMsg.append("Content-Length: ");
		 strMsg.append(strLen);
		 strMsg.append("\r\n");

		 strMsg.append("Host: ");
		 strMsg.append(sIP);
		 strMsg.append(":");
		 strMsg.append(strPort);
		 strMsg.append("\r\n\r\n");
		          
		 byte[] b=null;
		 
		 try
		 {
		      // The header is encoded as GBK and written just before the payload, and both are
		      // sent in the same flush.
		      b = strMsg.toString().getBytes("GBK");
		 }
		 catch(UnsupportedEncodingException ex) {
			 TztLog.e("error",TztLog.getStackTraceString(ex));
			return nRet;		
		 }  
		 if(b!=null&&m_out!=null&&!m_Socket.m_Socket.isOutputShutdown())
		 {
		    m_out.write(b, 0, b.length);
		    m_out.write(pSendByte, 0, pSendByte.length);  
			m_out.flush();
			nRet=0;
		 }
	}
	catch (IOException ex) 
	{
		TztLog.e("error",TztLog.getStackTraceString(ex));
		return nRet;		
	}
    return nRet;	//返回
 }
}
