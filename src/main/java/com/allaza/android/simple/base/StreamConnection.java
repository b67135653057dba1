/*
 * Wraps java.net.Socket with a 2000 ms connect timeout and keeps DataInputStream and
 * DataOutputStream views of it. The constructor calls Connect, which logs failures and leaves the
 * streams null, so callers check IsConnect before using the stream accessors. close releases the
 * streams and socket and nulls all three fields.
 */
package com.allaza.android.simple.base;

import com.allaza.android.simple.tool.TztLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class StreamConnection
{
	public Socket m_Socket =null;
	private DataInputStream  m_in =null;            
	private DataOutputStream m_out=null;
	private String m_strAddr="";	
	private int m_nPort=0;
	public StreamConnection()
	{	
	}
	public StreamConnection(String strAddr,int nPort)
	{
		Connect(strAddr, nPort);
	}
	public boolean Connect(String strAddr,int nPort)
	{
		boolean bRet=false;
		long ll=0;
		long ll1=0;
		m_strAddr=strAddr;
		m_nPort=nPort;
		
		// A previous socket is closed here unless it is still connected but without streams, in
		// which case it is kept and only new streams are made below.
		if(IsConnect() || (m_Socket!=null && (m_Socket.isClosed() || !m_Socket.isConnected())))
			close();
		try
		{
			m_strAddr=strAddr;
			m_nPort=nPort;
			TztLog.e("StreamConnection","Connect m_Socket"+( m_Socket==null ? "" : "not")+" null");
			if(null == m_Socket)
			{
				TztLog.i("","New Socket:"+strAddr+":"+nPort);
				ll=System.currentTimeMillis();
				m_Socket = new Socket();
				TztLog.e("StreamConnection","-----------------");
				// A timeout after 2000 ms raises SocketTimeoutException, which is caught silently
				// and returns false.
				m_Socket.connect(new InetSocketAddress(strAddr,nPort), 2000);
				TztLog.e("StreamConnection","++++++++++++++++++");
				ll1=System.currentTimeMillis();
			}

			if(m_Socket!=null)
			{
				m_in = new DataInputStream(m_Socket.getInputStream());   
				m_out=new DataOutputStream(m_Socket.getOutputStream());
				
				bRet=true;
			}
		}
		catch (SocketTimeoutException ex) 
		{
		}
		catch (UnknownHostException ex)
		{
			TztLog.e("StreamConnection","Unknown host:"+strAddr);
		} 
		catch (IOException ex) 
		{	
			TztLog.e("StreamConnection","Couldn't get I/O for the connection to: " + strAddr);
		}		
		// The logged span stays 0 if the socket was reused or the connect threw before ll1 was
		// set.
		TztLog.e("StreamConnection","Connect host:"+strAddr+";time span:"+(ll1-ll));
		return bRet;		
	}	

	public String GetAddress()
	{
		return m_strAddr;
	}
	public int GetPort()
	{
		return m_nPort;
	}
	/**
	 * Requires a socket that is connected and has both streams.
	 */
	public boolean IsConnect()
	{
		if( m_Socket==null )
		{
			return false;
		}
		else if(!m_Socket.isConnected())
		{
			return false;
		}
		else
		{
			if(m_in==null||m_out==null)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}
	public DataInputStream openDataInputStream() 
	{
		return m_in;
	}
	public DataOutputStream openDataOutputStream()
	{		
		return m_out;
	}
	public void close()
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
		TztLog.e("StreamConnection","close()");
		m_Socket=null;
		m_out=null;
		m_in=null;
	}
}
