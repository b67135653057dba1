/*
 * Keeps one socket connection open to a push message server from a background thread, and turns
 * the framed packets it receives into stored unread messages and system notifications.
 * runMsgThread polls every 5 seconds. When m_ConnState is Open it reads packets through
 * OnRecievedData, which passes them to DealReceiveData and CheckRecData2013 and then to the HS2013
 * field parser. Otherwise, once 3 minutes have passed since m_lTime, it connects and logs in
 * again. Outgoing login (20250), heartbeat (42004) and confirm (20251) requests are framed by
 * GetSendData2013, which compresses and encrypts the body. The worker thread and the network
 * broadcast receiver share the static m_bIsRun and m_lTime flags and m_ConnState.
 */
package com.allaza.android.simple.app;

import TelneTia.HS2013;
import TelneTia.NameValue;
import TelneTia.TStream;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.allaza.android.simple.base.BytesClass;
import com.allaza.android.simple.base.ConnectSocket;
import com.allaza.android.simple.base.TActionState;
import com.allaza.android.simple.tool.TztLog;
import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class tztMsgService extends Service {

    /**
     * Set in onCreate, so getIns returns null until the service has been created once.
     */
    private static tztMsgService instance;

    public static tztMsgService getIns() {
        return instance;
    }

    private final String TAG = "tztMsgService";


    /**
     * View group that showNotification tells about each new message; it stays null until
     * setViewGroup is called.
     */
    private static ViewGroupBase m_pView = null;

    public static synchronized void setViewGroup(ViewGroupBase view) {
        m_pView = view;
    }

    public static ViewGroupBase getViewGroup() {
        return m_pView;
    }

    Rc record = Rc.GetIns();
    Address address = Rc.GetIns().m_pHqAddress; // 地址列表

    /**
     * Loop condition of runMsgThread. It is static, so every instance shares it; onDestroy clears
     * it, and the loop clears it when automatic push is switched off.
     */
    public static boolean m_bIsRun = false;

    /**
     * Drives runMsgThread. Open means the loop reads from the socket, None means it calls
     * OnConnect, and any other state means it calls ReConnect. Both the worker thread and the
     * network receiver write it.
     */
    public TActionState m_ConnState = TActionState.TConnectNone;

    /**
     * Copied from the header of every packet that passes CheckRecData2013, and written back into
     * the header of every packet built by GetSendData2013.
     */
    private String IntactToServer = "";

    private String m_id = "";

    private String m_Title = "";

    private String m_Message = "";

    private String m_Times = "";

    private String m_Stock = "";

    private String m_Socid;

    private String m_Type;

    /**
     * Comma-terminated ids of received messages still to be confirmed, for example "17,18,".
     * setConfirm takes the whole list and empties it.
     */
    String m_idList = "";

    /**
     * 600000 ms is 10 minutes, after which an idle open connection sends a fresh login instead of
     * a heartbeat. 180000 ms is 3 minutes, the gap between connect attempts and between
     * heartbeats.
     */
    private final int SetLoginTimeSpan = 600000;
    private final int ReconnectTimeSpan = 180000;

    /**
     * Queue of raw UTF-8 message strings that runMsgGetData drains from the front.
     */
    private Vector<byte[]> m_pByte = new Vector<byte[]>();

    private Thread m_Thread = null;

    private byte[] m_pAllMsgData;

    /**
     * Time of the last received data. It is set on each read, zeroed before a connect attempt, and
     * set again by ReConnect.
     */
    private static long m_nRecvDate = 0; // 上次成功接受到信息的时间点

    /**
     * Time of the last connect attempt, login or heartbeat. Setting it to 0 makes both time checks
     * in the worker loop pass on the next pass.
     */
    public static long m_lTime;

    /**
     * Time of the last notification that was allowed to sound or vibrate.
     */
    private long m_llastNoticeTime;

    private BroadcastReceiver mNChangeReceiver;



    /**
     * Null between ReConnect and the next NewJyMsgCommConnect. Every socket access goes through
     * GetSocket.
     */
    ConnectSocket m_ConnSocket;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // A push interval of zero or less falls back to 3.
        if (record.m_nPushTimeSpan <= 0)
        {
            record.m_nPushTimeSpan = 3;
        }
        Log.e("tztMsgService", "TztPushMsg Service OnCreate");

        // Resolves the server address before the socket is created, so OnConnect has something to
        // connect to.
        address.GetCurrAddress(null, "service");// 获取当前地址

        // The unique flag is the MobileCode sent in the login and heartbeat packets. InitConnect
        // also checks it with Pub.IsPhoneNum.
        if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
            Rc.GetPushMsgUniqueFlag();
        }

        // Creates the socket and puts m_ConnState at None, so the first pass of the worker loop
        // goes to OnConnect.
        NewJyMsgCommConnect();// 创建连接

        startThread(); // 利用线程收取消息

        // 动态注册网络变化广播
        mNChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // On any connectivity change, zeroing m_lTime and moving to None makes the worker
                // thread reconnect on its next pass instead of waiting out the 3-minute gap.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // 交由工作线程重新连接
                    m_lTime = 0;
                    m_ConnState = TActionState.TConnectNone;
                }
            }
        };

        // Registered on the application context, and onDestroy removes it from the same context.
        IntentFilter upIntentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        getApplicationContext()
                .registerReceiver(mNChangeReceiver, upIntentFilter);
    }

    @Override
    public void onDestroy() {

        // The receiver is removed first, so a late connectivity broadcast cannot reset the state
        // while the service is shutting down.
        getApplicationContext().unregisterReceiver(mNChangeReceiver);

        m_bIsRun = false;
        if (m_Thread != null) {
            // Interrupting wakes the thread from Thread.sleep. The InterruptedException handler
            // then sets the state to Reconn and the loop ends.
            m_Thread.interrupt();
        }
        CloseConnection();

        stopSelf();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        TztLog.e("tztMsgService", "service onStart");

        // Each start request makes sure the worker thread runs. startThread does not start a
        // second thread while one is alive.
        startThread();

        super.onStart(intent, startId);
    }

    /***
     * 开启线程
     * */
    public void startThread() {
        Log.e("tztMsgService", "TztPushMsg StartThread : IsRun " + m_bIsRun);
        m_bIsRun = true;

        // A Thread object cannot be started twice, so a new one is made whenever the old one has
        // finished. A live thread is left running and only sees m_bIsRun set to true.
        if (m_Thread == null || !m_Thread.isAlive()) {
            m_Thread = new Thread(m_Runnable);
        }

        if (!m_Thread.isAlive()) {
            m_Thread.start();
        }
    }

    /***
     * 判断收取推送信息
     * */
    public boolean IsCanPush() {
        boolean bCannot = false;

        // With the wifi-only option, ConnectType becomes 2 when the system wifi setting is on and
        // Rc.isWifiConnected reports a connection. The final decision below reads
        // record.m_bWifyOn, not this local result.
        if (record.m_bPushOnlyWify) {
            boolean nowWifyOn = false;
            Context context = Rc.m_pActivity;
            int isWifi = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.WIFI_ON, 0);
            if (isWifi == 1 && Rc.isWifiConnected(context)) {
                nowWifyOn = true;
            }

            if (nowWifyOn) {
                // 只在Wify下收取消息时，更新连接类型
                record.ConnectType = 2;
            }
        }

        // An empty current address makes NewJyMsgCommConnect resolve it again before the test
        // below.
        if (Pub.IsStringEmpty(address.m_CurrAddress)) {
            NewJyMsgCommConnect();
        }
        // Push is allowed only when automatic push is on, the wifi-only rule is met through
        // record.m_bWifyOn, and an address is known. For example, wifi-only set with m_bWifyOn
        // false gives false.
        bCannot = !(record.m_bAutoPushMsg
                && !(record.m_bPushOnlyWify && !record.m_bWifyOn)
                && !Pub.IsStringEmpty(address.m_CurrAddress));
        // 不自动接收
        // 在手机只设置只能在Wify联网下收取信息，而当前手机处于移动网络下
        // 当前地址为空 不自动接收

        return !bCannot;
    }

    /***
     * 线程下运行
     * */
    public void runMsgThread() {
        // An interrupt during any sleep ends the loop, leaves m_ConnState at Reconn and lets the
        // thread finish. startThread or ReConnect must then create a new thread.
        try {
            Log.e("tztMsgService", "TztPushMsg RunMsgThread IsRun " + m_bIsRun);
            while (m_bIsRun) {
                // Turning off automatic push stops the whole service and ends this thread, not
                // just the current pass.
                if (!record.m_bAutoPushMsg) {
                    Rc.GetIns().stopMsgService(); // 把当前的消息服务停止掉
                    m_bIsRun = false;
                    return;
                }

                // 不能运行，休眠三分钟再唤醒
                if ( !IsCanPush() )
                {
                    // While push is not allowed, the loop only wakes every 3 minutes to check
                    // again and does not touch the connection.
                    Thread.sleep(ReconnectTimeSpan);
                    continue;
                }

                // If the system does not list this service as running, it is started again and the
                // loop goes straight to the next pass without the 5-second sleep.
                if( !Rc.isServiceRunning(this, tztMsgService.class.getName()) )
                {
                    Rc.startService(this,tztMsgService.class);
                    continue;
                }

                // Read errors are caught and dropped here, so m_ConnState stays Open. Only a
                // failed heartbeat or a packet rejected by DealReceiveData leads to ReConnect.
                if (m_ConnState == TActionState.TConnectOpen) {
                    try {
                        OnRecievedData();
                    } catch (Exception e) {
                    }
                }
                // 当状态不为TActionState.TConnectOpen时，进行重连
                else if ((System.currentTimeMillis() - m_lTime) > ReconnectTimeSpan) {
                    // 连接超时
                    TztLog.e("testservice", "!TActionState.TConnectOpen");
                    // m_lTime is stamped before the attempt, so a failed connect is retried no
                    // sooner than 3 minutes later.
                    m_nRecvDate = 0;
                    m_lTime = System.currentTimeMillis();

                    // None means no connect has been tried on this socket yet. Fail or Reconn
                    // means the old socket is closed and replaced first.
                    if (m_ConnState == TActionState.TConnectNone) {
                        OnConnect();
                    } else {
                        ReConnect();
                    }
                }

                // The 5-second sleep sets the polling rate both for incoming data and for the time
                // checks above.
                Thread.sleep(5000); // 休息5秒

            }
        } catch (InterruptedException e) {
            // 休眠被打断，标记为需要重连
            m_ConnState = TActionState.TConnectReconn;
        }
    }

    /**
     * Reads one whole frame when bytes are waiting: a 6-byte header, then the rest of the frame.
     * It calls itself again while more bytes are available. When idle for over 3 minutes it sends
     * a login (if over 10 minutes) or a heartbeat. Socket errors come out as exceptions, which
     * runMsgThread drops.
     */
    private void OnRecievedData() throws Exception {
        // available only counts bytes already buffered, so this check never blocks. The reads
        // below may block until the rest of a frame arrives.
        int nDatalen = GetSocket().available();
        // 取出数据,先取包头，取出包的总长度，再循环取完
        if (nDatalen > 0) {
            m_nRecvDate = System.currentTimeMillis();// 最后接受到数据
            // 如果有数据，态接收所有数据

            int nMessageReadLen = 0;
            // The header is the 2-byte marker 2013 followed by the 4-byte length of the rest of
            // the frame, both little-endian as decoded by getInt.
            byte[] buffer = new byte[6];
            int nDataRead = 6;

            do {
                nDataRead = 6 - nMessageReadLen;

                int nRead = 0;
                try {
                    nRead = GetSocket().read(buffer, nMessageReadLen,
                            nDataRead);
                    // A negative count means the stream has ended. Here a count of zero just goes
                    // round the loop again, while the body loop below treats zero as a failure
                    // too.
                    if (nRead < 0) {
                        // 返回失败 socket断开
                        throw new Exception();
                    }
                } catch (Exception e) {
                    // socket接收数据失败
                    throw new Exception(e.getMessage());
                }

                nMessageReadLen += nRead;
                // 如果读取的数据长度小于包头长度，继续读，直到读满6个字节
            } while (nMessageReadLen < 6);

            // 读取出包头后，校验包头标识
            int Len = getInt(buffer, 0, 2);

            // A wrong marker throws without reading any further. The caller drops the exception,
            // and the connection stays Open with the stream now out of step.
            if (Len != 2013) {
                throw new Exception("数据包头校验错误！");
            }

            // The total includes the header that was already read. For example, a length field of
            // 120 gives a 126-byte array whose first 6 bytes are the header copied below.
            Len = getInt(buffer, 2, 4) + 6; // 实际数据长度+包头长度就是收到的数据总长度

            // 申请空间，将包头也放进去
            byte[] data = new byte[Len];
            System.arraycopy(buffer, 0, data, 0, 6);

            nMessageReadLen = 6;

            // Reads until the frame is full, because one read can return fewer bytes than asked
            // for.
            while (nMessageReadLen < Len) {
                nDataRead = Len - nMessageReadLen;
                int nRead = 0;
                try {
                    nRead = GetSocket().read(data, nMessageReadLen, nDataRead);
                    if (nRead <= 0) {
                        // 返回失败 socket断开
                        throw new Exception();
                    }
                } catch (Exception e) {
                    // socket接收数据失败
                    throw new Exception(e.getMessage());
                }

                nMessageReadLen += nRead;
            }

            // A frame rejected by CheckRecData2013 makes DealReceiveData return false, and that
            // closes and rebuilds the connection. An accepted frame is followed at once by any
            // further buffered frame.
            if (DealReceiveData(data)) {
                if (GetSocket().available() > 0) {
                    OnRecievedData();
                }
            } else {
                ReConnect();
            }

        } else if ((System.currentTimeMillis() - m_lTime) > ReconnectTimeSpan) {
            TztLog.e("testservice", "TActionState.TConnectOpen nDatalen<6");

            long nCur = System.currentTimeMillis();
            // Only when over 10 minutes have passed since m_lTime is a new login sent. Between 3
            // and 10 minutes a heartbeat is sent, and a failed heartbeat rebuilds the connection.
            boolean SetTime = (nCur - m_lTime) > SetLoginTimeSpan;
            if (SetTime) {
                try {
                    setLogin();
                } catch (Exception e) {
                }
            } else if (!SendHeart()) {
                // 断开后
                ReConnect();
            }

            // Stamping here starts the next 3-minute idle window after each login or heartbeat.
            m_lTime = System.currentTimeMillis();
        }

    }

    /**
     * Returns false only when the frame fails CheckRecData2013, and true for every packet it
     * accepts, whether or not it holds a message. A new message is stored in the unread list and
     * shown as a notification. Every path that reaches setConfirm sends the pending ids back to
     * the server.
     */
    private boolean DealReceiveData(byte[] RecData) throws Exception {

        StringBuffer reqnostr = new StringBuffer();

        // reqnostr receives the sequence string from the frame header. data is the decrypted and,
        // if needed, inflated body, or null when any header check fails.
        byte[] data = CheckRecData2013(RecData, reqnostr);

        if (data == null) {
            return false;
        }

        // A frame with an empty sequence string is accepted but its body is not parsed or
        // confirmed.
        if ((reqnostr == null || Pub.IsStringEmpty(reqnostr.toString()))) {
            return true;
        }

        HS2013 Ans = new HS2013();
        Ans.SetBuffer(data);

        Iterator<Entry<String, NameValue>> iter = Ans.mHS2013.entrySet()
                .iterator();
        Entry<String, NameValue> entry;
        NameValue nv;
        while (iter.hasNext()) {
            entry = iter.next();
            nv = entry.getValue();
            TztLog.e("tztMsgService", "DealData:" + nv.Name + "="
                    + new String(nv.Value));

        }

        String msgid = Ans.GetString("messageid", "-1");

        // A body with no message id, or the id -1, only triggers a confirm for ids already waiting
        // in m_idList.
        if (Pub.IsStringEmpty(msgid) || msgid.equals("-1")) {
            try {
                setConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        m_id = msgid;
        // The id is queued before the empty-message check below, so an id whose message is empty
        // is still confirmed together with the next packet that calls setConfirm.
        m_idList = m_idList + m_id + ",";

        m_Title = Ans.GetString("title", "");
        m_Message = Ans.GetString("message", "");
        m_Times = Ans.GetString("date", "");
        m_Stock = Ans.GetString("stockcode", "");
        m_Stock = (m_Stock.equals("-1")) ? "" : m_Stock;

        // The saved ZXID only moves forward. With a saved "40", a packet with zxid 42 stores "42",
        // while 39 or 0 leaves it unchanged.
        int nZxid = Ans.GetInt("zxid", 0);
        if (nZxid > 0 && (nZxid > Pub.parseInt(record.m_sZXID))) {

            record.m_sZXID = nZxid + "";
            record.SaveConfig();
        }

        Log.e("tztMsgService", "m_sZXID = " + nZxid);

        // An empty message ends processing without a notification and without sending a confirm.
        if (Pub.IsStringEmpty(m_Message)) {
            return true;
        }

        m_Socid = Ans.GetString("socid", "");
        m_Type = Ans.GetString("type", "");

        // When socid is missing as its own field, socid and type are read from inside the hsstring
        // field instead.
        if (Pub.IsStringEmpty(m_Socid)) {
            String str = Ans.GetString("hsstring");
            m_Socid = record.GetStringValueByName(str, "socid", "");
            m_Type = record.GetStringValueByName(str, "type", "");
        }

        TztLog.e("tztMsgService", "DealData:m_Socid" + m_Socid);
        TztLog.e("tztMsgService", "DealData:m_Type" + m_Type);


        String haveReadStr = record.GetInfoCenterNoRead();
        // The stored unread list has one row per message, ending in "\r\n". Counting character 13
        // ('\r') gives the row count that parseDealInfo needs.
        int nRow = Req.CharCount(haveReadStr, 13);
        String[][] dwRect = Req.parseDealInfo(haveReadStr, nRow);

        boolean bExist = false;
        if (dwRect != null && dwRect.length >= 1
                && dwRect[0].length >= 1 && nZxid > 0) {

            for (int i = 0; i < dwRect.length; i++) {

                // Rows whose last column is null are skipped.
                if (dwRect[i][dwRect[0].length - 1] == null)
                    continue;

                // Column 4 holds the zxid, because infoStr below puts title, accounttype, message,
                // stockcode and zxid in that order. Changing the order of infoStr would break this
                // duplicate check. Messages with zxid 0 skip the check, so they are always stored.
                if (dwRect[i][4].equals(nZxid + "")) {
                    bExist = true;
                    break;
                }
            }
        }

        if (!bExist) {

            String accounttype = Ans.GetString("accounttype", "");

            // One '|'-separated row in the format that parseDealInfo reads back. For example, zxid
            // 42 and title "A" give "A|…|…|…|42|…|…|…|\r\n".
            String infoStr = m_Title + "|" + accounttype + "|" + m_Message + "|"
                    + m_Stock + "|" + nZxid + "|" + m_Times + "|" + m_Socid
                    + "|" + m_Type + "|\r\n";

            TztLog.e("tztMsgService", "TztPushMsg PushMsgContent : " + infoStr);

            record.SetInfoCenterNoRead(infoStr, false);

            showNotification();

        }

        // The confirm is sent even when the message was a duplicate, so the server sees it as
        // delivered.
        try {
            setConfirm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks the frame layout and returns the decoded body, or null on any mismatch, short frame
     * or exception. The layout is marker 2013 (2 bytes), length (4), action (2), version 2 (2),
     * then a 2-byte length with the sequence string, a 2-byte length with the IntactToServer
     * string, the uncompressed length (4), and finally the encrypted body.
     */
    private byte[] CheckRecData2013(byte[] RecData, StringBuffer reqnostr) {
        try {
            int m_nRedDataLen = 0;
            int nHead = getInt(RecData, m_nRedDataLen, 2);
            m_nRedDataLen += 2;
            if (nHead != 2013) {
                return null;
            }

            int dataLength = getInt(RecData, m_nRedDataLen, 4);
            m_nRedDataLen += 4;

            // The length field must equal the frame size minus the 6 header bytes. For a 126-byte
            // frame it must be 120, and a length of zero is rejected.
            if (dataLength == 0 || dataLength + 6 != RecData.length) {
                return null;
            }

            // 功能号两位
            int Action = getInt(RecData, m_nRedDataLen, 2);
            m_nRedDataLen += 2;

            if (Action < 0 || Action > 65535) {
                return null;
            }

            // 版本号，固定为2
            int Ver = getInt(RecData, m_nRedDataLen, 2);
            m_nRedDataLen += 2;
            if (Ver != 2) {

                return null;
            }

            // 交易序列号长度+交易序列号
            int len = GetLen(RecData, m_nRedDataLen, 2);
            m_nRedDataLen += 2;

            if (len < 0) {

                return null;
            }

            // The sequence string is handed to the caller through reqnostr, and DealReceiveData
            // uses it to decide whether the body is parsed.
            String sJyxlh = getString(RecData, m_nRedDataLen, len);

            reqnostr.append(sJyxlh);

            m_nRedDataLen += len;

            len = GetLen(RecData, m_nRedDataLen, 2);
            m_nRedDataLen += 2;

            if (len < 0) {
                return null;
            }

            // Stored in the field so that the next outgoing packet carries it back.
            IntactToServer = getString(RecData, m_nRedDataLen, len);

            m_nRedDataLen += len;

            // This is the size before compression. Zero means the body was only encrypted.
            int nBodyLen = getInt(RecData, m_nRedDataLen, 4);
            m_nRedDataLen += 4;

            byte[] byteBody = new byte[RecData.length - m_nRedDataLen];

            System.arraycopy(RecData, m_nRedDataLen, byteBody, 0, byteBody.length);

            // Decryption comes before inflation, the reverse of the compress-then-encrypt order in
            // GetSendData2013.
            byteBody = tztEncrypt.deEncrypt(byteBody);

            // With a non-zero size the body is inflated into an array of exactly that size. For
            // example, 1000 gives a 1000-byte result even if fewer bytes inflate.
            if (nBodyLen > 0) {
                byteBody = decompress(byteBody, 0, nBodyLen);
            }
            return byteBody;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Decodes length bytes, little-endian and unsigned per byte. Each byte adds its high and low
     * nibbles at bit offsets i*8+4 and i*8, which comes to (byte & 0xFF) << (i*8). For example,
     * bytes 0xDD 0x07 give 221 + 7*256 = 2013. For a 4-byte value whose top byte is 0x80 or more,
     * the int result is negative. Reading past the array throws ArrayIndexOutOfBoundsException.
     */
    public static int getInt(byte[] data, int start, int length)
            throws Exception {
        int temp = 0;
        for (int i = 0; i < length; i++) {
            byte value = data[i + start];

            temp += ((value >> 4) & 0x0F) << (i * 8 + 4);
            temp += (value & 0x0F) << (i * 8);
        }

        return temp;
    }

    /**
     * Turns any exception from getInt, such as reading past the array, into -1, which
     * CheckRecData2013 treats as a bad frame.
     */
    public static int GetLen(byte[] data, int start, int length) {
        try {
            return getInt(data, start, length);
        } catch (Exception e) {

        }

        return -1;
    }

    /**
     * Copies bytes one by one as chars and stops at the first zero byte or after length bytes.
     * Casting a byte to char sign-extends it, so only bytes below 0x80 map to the same character.
     */
    public static String getString(byte[] inData, int start, int length)
            throws Exception {

        StringBuffer temp = new StringBuffer();

        char c;
        for (int i = 0, len = length; i < len; i++) {
            c = (char) inData[i + start];
            if (c == '\0') {
                break;
            }
            temp.append(c);
        }
        return temp.toString();
    }

    /**
     * Returns -1 for null or non-numeric text instead of throwing.
     */
    public static int parseInt(String nStr) {
        int n = -1;

        try {
            n = Integer.parseInt(nStr);
        } catch (Exception e) {

        }

        return n;
    }

    /**
     * Drains m_pByte in arrival order, handling each entry like a message body in DealReceiveData,
     * but reading fields from a name/value string through the record helpers. It does not add ids
     * to m_idList, so setConfirm only sends ids queued elsewhere. synchronized keeps two callers
     * from taking the same entry.
     */
    private synchronized void runMsgGetData() {
        if (m_pByte == null) {
            m_pByte = new Vector<byte[]>();
        }

        // 连续读取数据
        while (!m_pByte.isEmpty()) {
            byte[] m_pData = m_pByte.elementAt(0);
            m_pByte.removeElementAt(0);

            String str = BytesClass.BytesToString(m_pData, 0, m_pData.length,
                    "UTF-8");

            TztLog.i("tztMsgService", "pushmsg=" + str);

            if (Pub.IsStringEmpty(str)) {
                continue;
            }
            // 收到数据包，处理
            TztLog.e("tztMsgService", "TztPushMsg " + "OnReciveData " + str);

            String msgid = new StringBuilder().append(
                    record.GetIntValueByName(str, "messageid", -1)).toString();

            // Entries without a message id are dropped, and the queue goes on to the next one.
            if (Pub.IsStringEmpty(msgid) || msgid.equals("-1")) {
                continue;
            }

            m_id = msgid;
            m_Title = record.GetStringValueByName(str, "title", "");
            m_Message = record.GetStringValueByName(str, "message", "");
            m_Times = record.GetStringValueByName(str, "date", "");
            m_Stock = record.GetStringValueByName(str, "stockcode", "");
            m_Stock = (m_Stock.equals("-1")) ? "" : m_Stock;

            int nZxid = record.GetIntValueByName(str, "zxid", 0);
            if (nZxid > 0 && (nZxid > Pub.parseInt(record.m_sZXID))) {

                record.m_sZXID = nZxid + "";
                record.SaveConfig();
            }

            Log.e("tztMsgService", "m_sZXID = " + nZxid);

            // An empty message stops the drain, so any entries behind it stay in the queue until
            // the next call.
            if (Pub.IsStringEmpty(m_Message)) {
                break;
            }

            m_Socid = record.GetStringValueByName(str, "socid", "");
            m_Type = record.GetStringValueByName(str, "type", "");

            String haveReadStr = record.GetInfoCenterNoRead();

            int nRow = Req
                    .CharCount(haveReadStr, 13);
            String[][] dwRect = Req.parseDealInfo(haveReadStr,
                    nRow);

            boolean bExist = false;
            if (dwRect != null && dwRect.length >= 1
                    && dwRect[0].length >= 1 && nZxid > 0) {

                for (int i = 0; i < dwRect.length; i++) {

                    if (dwRect[i][dwRect[0].length - 1] == null)
                        continue;

                    if (dwRect[i][4].equals(nZxid + "")) {
                        bExist = true;
                        break;
                    }
                }
            }

            if (!bExist) {

                String accounttype = record.GetStringValueByName(str,
                        "accounttype", "");

                String infoStr = m_Title + "|" + accounttype + "|" + m_Message
                        + "|" + m_Stock + "|" + nZxid + "|" + m_Times + "|"
                        + m_Socid + "|" + m_Type + "|\r\n";

                TztLog.e("tztMsgService", "TztPushMsg PushMsgContent : " + infoStr);

                record.SetInfoCenterNoRead(infoStr, false);

                showNotification();

            }

            try {
                setConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Body of every worker thread that startThread and ReConnect create.
     */
    public Runnable m_Runnable = new Runnable() {

        public void run() {
            runMsgThread();
        }
    };

    /**
     * 发送心跳包
     */
    public synchronized boolean SendHeart() {
        boolean bRet = false;
        try {
            // Success depends entirely on InitConnect. That includes the IsPhoneNum check on the
            // unique flag, so a flag that fails it makes every heartbeat fail and rebuild the
            // connection.
            bRet = InitConnect();

            if (!bRet) {
                TztLog.e("tztMsgService", "SendHeart:" + bRet + m_ConnState.ordinal());
            }

        } catch (Exception e) {

        }

        return bRet;
    }



    /**
     * Builds a frame in the layout that CheckRecData2013 reads. The action and a version of 2 go
     * in the header, along with reqno and IntactToServer as WriteUTF2 strings and the uncompressed
     * length, followed by the body. A null body gives null, and SendData then reports failure.
     */
    private final byte[] GetSendData2013(byte[] body, int action, String reqno)
            throws Exception {
        byte[] packet;

        if (body == null) {
            return null;
        }

        int unGzipLen = 0;

        // Only bodies over 512 bytes are compressed, and their original size goes into the header.
        // For example, 1000 bytes are sent deflated with 1000 in the header, while 300 bytes are
        // sent with 0 there.
        if (body.length > 512) {
            unGzipLen = body.length;
            body = compress(body);
        }

        // Encryption runs after compression, so the receiver decrypts first and then inflates.
        body = tztEncrypt.enEncrypt(body);

        // The header length field is this sum of fixed field sizes and the byte lengths of reqno,
        // IntactToServer and the encrypted body.
        int nBodyLen = 2 + 4 + reqno.getBytes().length + 2 + IntactToServer.getBytes().length + 4 + body.length;

        TStream tstream = new TStream();

        TStream.WriteInt(tstream, 2013, 2);
        TStream.WriteInt(tstream, nBodyLen, 4);
        TStream.WriteInt(tstream, action, 2);
        TStream.WriteInt(tstream, 2, 2);
        TStream.WriteUTF2(tstream, reqno);
        TStream.WriteUTF2(tstream, IntactToServer);
        TStream.WriteInt(tstream, unGzipLen, 4);

        byte[] headerBytes = tstream.toByteArray();

        packet = new byte[headerBytes.length + body.length];
        System.arraycopy(headerBytes, 0, packet, 0, headerBytes.length);
        System.arraycopy(body, 0, packet, headerBytes.length, body.length);

        return packet;
    }

    /**
     * Deflates the whole array with zlib framing into a growing stream, 512 bytes at a time. If an
     * exception occurs, the input comes back unchanged.
     */
    public static byte[] compress(byte[] data) {

        Deflater compresser = new Deflater();

        compresser.setInput(data);

        // 通知压缩器，压缩应当以输入缓冲区中当前累积的数据结尾；

        compresser.finish();
        byte[] output;

        ByteArrayOutputStream bos = new ByteArrayOutputStream(512);

        try {
            byte[] buf = new byte[512];
            // finish was called, so deflate keeps producing output until finished turns true, even
            // when the output is larger than one buffer.
            while (!compresser.finished()) {
                // 压缩数据到byte数组缓冲区

                int byteCount = compresser.deflate(buf);

                // 将byteCount的字节数据写入到输出流中

                bos.write(buf, 0, byteCount);
            }
            compresser.end();
            output = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            output = data;
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Inflates from index to the end of din into an array of exactly packageLen bytes. If the data
     * ends early, the remaining bytes stay zero.
     */
    public static byte[] decompress(byte[] din, int index, int packageLen)
            throws Exception {

        byte[] output = new byte[packageLen];

        Inflater decompresser = new Inflater();
        decompresser.setInput(din, index, din.length - index);

        int id = 0;
        try {
            while (id < packageLen) {
                int len = packageLen - id;
                int reads = decompresser.inflate(output, id, len);
                // Zero means the inflater needs more input or has reached the end of the stream.
                // Stopping here prevents an endless loop on short data.
                if (reads <= 0) {
                    break;
                }

                id += reads;
            }

        } finally {
            // end releases the inflater's native memory even when inflate throws, for example on
            // corrupt data.
            decompresser.end();
        }

        return output;
    }

    /**
     * 初始化连接包
     */
    public boolean InitConnect() throws Exception {

        // Without a unique flag that Pub.IsPhoneNum accepts, no heartbeat is sent and the caller
        // sees false.
        if (!Pub.IsPhoneNum(Rc._sPushMsgUniqueFlag)) {
            return false;
        }

        TztLog.e(TAG, ">>> " + "Action=" + 42004);
        TztLog.e(TAG, ">>> " + "MobileCode=" + Rc._sPushMsgUniqueFlag);
        TztLog.e(TAG, ">>> " + "IP=" + address.m_CurrAddress);


        HS2013 setHS2013 = new HS2013();
        setHS2013.SetString("Action", "42004");
        setHS2013.SetString("MobileCode", Rc._sPushMsgUniqueFlag + "");
        // Sends the id of the last received message, or an empty string before any message has
        // arrived.
        setHS2013.SetString("AccountIndex", m_id + "");
        setHS2013.SetString("CFrom",
                Rc.GetIns().m_sCFrom);
        setHS2013.SetString("TFrom", Rc.cfg.m_sTfrom);

        byte[] sendData = setHS2013.GetBuffer();

        sendData = GetSendData2013(sendData, 42004, System.currentTimeMillis()
                + "");


        return SendData(sendData, true);
    }

    /**
     * 发送登陆包，登陆消息服务器
     */
    public boolean setLogin() throws Exception {
        // m_lTime is stamped before the early returns, so even a login that cannot be sent waits
        // out the next idle window.
        m_lTime = System.currentTimeMillis();
        if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
            Rc.GetPushMsgUniqueFlag();
        }

        if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
            return false;
        }

        TztLog.e(TAG, ">>> " + "Action=" + 20250);
        TztLog.e(TAG, ">>> " + "MobileCode=" + Rc._sPushMsgUniqueFlag);
        TztLog.e(TAG, ">>> " + "CFrom=" + Rc.GetIns().m_sCFrom);
        TztLog.e(TAG, ">>> " + "TFrom=" + Rc.cfg.m_sTfrom);


        HS2013 setHS2013 = new HS2013();
        setHS2013.SetString("Action", "20250");
        setHS2013.SetString("MobileCode", Rc._sPushMsgUniqueFlag + "");
        setHS2013.SetString("CFrom",
                Rc.GetIns().m_sCFrom);
        setHS2013.SetString("TFrom", Rc.cfg.m_sTfrom);

        byte[] sendData = setHS2013.GetBuffer();

        sendData = GetSendData2013(sendData, 20250, System.currentTimeMillis()
                + "");


        return SendData(sendData, true);
    }

    /**
     * 发送消息接收成功包
     */
    public boolean setConfirm() throws Exception {

        // The list is copied and cleared before sending. If the send fails, these ids are not sent
        // again.
        if (!Pub.IsStringEmpty(m_idList)) {
            String idList = m_idList;
            m_idList = "";


            int nPos = idList.indexOf(",");
            // Only a trailing comma that is also the first comma is removed. "17," becomes "17",
            // while "17,18," is sent as it stands.
            if (nPos >= 0 && idList.length() == (nPos + 1)) {
                idList = idList.substring(0, idList.length() - 1);
            }

            TztLog.e(TAG, ">>> " + "Action=" + 20251);
            TztLog.e(TAG, ">>> " + "AccountIndex=" + m_id);

            HS2013 setHS2013 = new HS2013();
            setHS2013.SetString("Action", "20251");
            setHS2013.SetString("AccountIndex", idList + "");
            setHS2013.SetString("CFrom",
                    Rc.GetIns().m_sCFrom);
            setHS2013.SetString("TFrom", Rc.cfg.m_sTfrom);

            byte[] sendData = setHS2013.GetBuffer();

            sendData = GetSendData2013(sendData, 20251,
                    System.currentTimeMillis() + "");


            return SendData(sendData, true);
        }

        return false;
    }

    /**
     * 断开重连
     */
    public void ReConnect() {

        TztLog.e("tztMsgService", "TztPushMsg ReConnect()");
        // m_bIsRun is cleared only while the socket is replaced, and it is set back to true below.
        // The worker loop reads it only between passes.
        m_bIsRun = false;

        try {
            GetSocket().close();
        } catch (Exception e) {
        }
        // Clearing the socket makes NewJyMsgCommConnect create a new one and reset m_ConnState to
        // None, so the next 3-minute check goes to OnConnect.
        m_ConnSocket = null;

        NewJyMsgCommConnect();

        // Counts the reconnect as fresh activity in m_nRecvDate.
        m_nRecvDate = System.currentTimeMillis();// 重新连接时，更新收取数据时间

        // 唤醒线程
        {
            m_bIsRun = true;

            // When called from the worker thread, that thread is alive and simply continues. A new
            // thread is started only if the old one has ended, for example after an interrupt.
            if (m_Thread == null || !m_Thread.isAlive()) {
                m_Thread = new Thread(m_Runnable);
            }

            if (!m_Thread.isAlive()) {
                m_Thread.start();
            }
        }
    }

    /**
     * Creates a socket if there is none, and resolves the server address again. Both OnConnect and
     * IsCanPush depend on this having run.
     */
    public void NewJyMsgCommConnect() {
        if (m_ConnSocket == null) {

            m_ConnSocket = new ConnectSocket(2, true);
            m_ConnState = TActionState.TConnectNone;

        }

        // A missing address is taken from Rc, and if that is also null the address config is
        // loaded first. The address stays null only if loading leaves m_pHqAddress unset.
        if (address == null) {
            address = Rc.GetIns().m_pHqAddress;

            if (address == null) {
                record.GetAddressConfig();

                address = Rc.GetIns().m_pHqAddress;
            }

        } else {

            // An existing address list picks its current address again each time this runs.
            address.GetCurrAddress(null, "");

        }
    }

    /**
     * Returns "" when no address list is known.
     */
    public String getNowAddress() {
        if (address == null) {
            return "";
        } else {
            return address.m_CurrAddress;
        }
    }

    /**
     * Checks whether the current local time falls inside the push window. Begin and end are "HMM"
     * or "HHMM" strings, whose last two characters are minutes and the rest hours. Both ends count
     * as inside. For example, begin "830" and end "2000" accept 08:30 to 20:00 and reject 20:01.
     * The window does not wrap past midnight, so a begin later than the end rejects every time.
     */
    public boolean bInPushTime() {
        Calendar c = Calendar.getInstance();

        int serverhour = c.get(Calendar.HOUR_OF_DAY);
        int servermin = c.get(Calendar.MINUTE);

        int beginhour = -1;
        int beginmin = -1;

        int endhour = -1;
        int endmin = -1;
        // Strings shorter than 3 characters are not parsed and fall back to the defaults below.
        if (!Pub.IsStringEmpty(record.m_sPushBeginDate)
                && record.m_sPushBeginDate.length() >= 3) {
            beginhour = Pub.parseInt(record.m_sPushBeginDate.substring(0,
                    record.m_sPushBeginDate.length() - 2));
            beginmin = Pub.parseInt(record.m_sPushBeginDate.substring(
                    record.m_sPushBeginDate.length() - 2,
                    record.m_sPushBeginDate.length()));
        }
        // An empty setting, or one that parses to a negative hour or minute, gives the default
        // start of 08:00. The end below defaults to 20:00.
        if (Pub.IsStringEmpty(record.m_sPushBeginDate)
                || beginhour < 0
                || beginmin < 0) {
            beginhour = 8;
            beginmin = 0;
        }
        if (!Pub.IsStringEmpty(record.m_sPushEndDate)
                && record.m_sPushEndDate.length() >= 3) {
            endhour = Pub.parseInt(record.m_sPushEndDate.substring(0,
                    record.m_sPushEndDate.length() - 2));
            endmin = Pub.parseInt(record.m_sPushEndDate.substring(
                    record.m_sPushEndDate.length() - 2,
                    record.m_sPushEndDate.length()));
        }
        if (Pub.IsStringEmpty(record.m_sPushEndDate)
                || endhour < 0
                || endmin < 0) {
            endhour = 20;
            endmin = 0;
        }

        // Any minute within the end hour up to endmin is inside. For example, with end 20:00,
        // 20:00 passes but 20:01 does not.
        if (serverhour < beginhour
                || (serverhour == beginhour && servermin < beginmin)
                || (serverhour > endhour)
                || (serverhour == endhour && servermin > endmin)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing when no socket exists.
     */
    public void ClearSocketData() {
        if (m_ConnSocket != null) {

            m_ConnSocket.reset();
        }
    }

    /**
     * Writes a 6-byte header: the marker 2003 as a short, then nLen as a 4-byte int, both
     * converted by BytesClass. Any exception, including a missing socket, gives false.
     */
    public boolean WritePackageHead(int nLen) throws NullPointerException {
        byte[] head = new byte[6];
        short m_jyhead = 2003;

        try {
            byte[] m_pJyhead = BytesClass.ShortToBytes(m_jyhead);
            head[0] = m_pJyhead[0];
            head[1] = m_pJyhead[1];
            byte[] sLen = BytesClass.IntToBytes(nLen);
            head[2] = sLen[0];
            head[3] = sLen[1];
            head[4] = sLen[2];
            head[5] = sLen[3];
            GetSocket().writehead(head, 0, 6);

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * Writes the packet, then refuses to flush it when the state is Fail or None or push is not
     * allowed, marking the connection Fail. A failed flush marks Fail only for non-heartbeat
     * sends. Any IOException gives false.
     */
    public boolean SendData(byte[] pSend, int nLen, boolean bHeart) {
        boolean bRet = true;
        try {
            GetSocket().writehead(pSend, 0, pSend.length);

            // None counts as unusable, which is why OnConnect switches to Open before sending the
            // login packet.
            if (m_ConnState == TActionState.TConnectFail
                    || m_ConnState == TActionState.TConnectNone
                    || !IsCanPush()) {
                m_ConnState = TActionState.TConnectFail;
                return false;
            }

            // The packet is only sent out by flush. Its result is what the caller sees as success.
            if (GetSocket().flush()) {

            } else {
                if (!bHeart) {
                    m_ConnState = TActionState.TConnectFail;
                }

                bRet = false;
            }

        } catch (IOException e) {

            e.printStackTrace();

            return false;
        }
        return bRet;
    }

    /**
     * A null or empty packet, for example from a null body in GetSendData2013, gives false without
     * touching the socket. Every false result is logged.
     */
    public boolean SendData(byte[] pSend, boolean bHeart) {
        boolean bRet = false;
        try {
            if (pSend != null && pSend.length > 0) {
                bRet = SendData(pSend, pSend.length, bHeart);
            }

            if (bRet == false) {
                // 发包错误
                TztLog.e("tztMsgService", "TztPushMsg SendData false");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return bRet;

    }

    public ConnectSocket GetSocket() {
        return m_ConnSocket;
    }

    /**
     * Buffered socket data is cleared before each connect. Any exception, including one from a
     * missing socket, gives false.
     */
    public boolean OpenConnection(String Addr, int port)
            throws NullPointerException {
        ClearSocketData();

        boolean bSucc = false;
        try {

            bSucc = GetSocket().Connect(Addr, port);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return bSucc;
    }

    /**
     * Clears buffered data and closes the socket but keeps the object, so OpenConnection can reuse
     * it.
     */
    public void CloseConnection() throws NullPointerException {
        ClearSocketData();

        try {
            GetSocket().close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立与行情主机的连接
     */
    public boolean OnConnect() throws NullPointerException {
        // The state starts at None, so a connect that fails partway ends at Fail rather than
        // keeping an older Open state.
        m_ConnState = TActionState.TConnectNone;

        Log.e("tztMsgService", "TztPushMsg Connect Address "
                + address.m_CurrAddress + " port " + address.m_nPort);

        boolean bOpen = OpenConnection(address.m_CurrAddress, address.m_nPort);

        Log.e("tztMsgService", "TztPushMsg Connect IsOpen LoginBefore" + bOpen);

        if (bOpen) {
            // Open must be set before setLogin, because SendData refuses to flush while the state
            // is None.
            m_ConnState = TActionState.TConnectOpen;

            try {
                bOpen = setLogin();
            } catch (Exception e) {

            }
            Log.e("tztMsgService", "TztPushMsg Connect LoginAfter " + bOpen);
            if (bOpen) {
                m_ConnState = TActionState.TConnectOpen;
            }
        }

        // A failed socket open or a failed login both leave Fail, and the worker loop then calls
        // ReConnect after the 3-minute gap.
        if (!bOpen) {
            m_ConnState = TActionState.TConnectFail;
        }

        return bOpen;

    }

    /**
     * Posts a system notification for the current m_Title and m_Message that opens tztActivityMsg
     * with the message fields as extras. It then raises the stored unread count and refreshes any
     * open message view.
     */
    protected void showNotification() {



        // With an empty message nothing is posted and the unread count is left unchanged.
        if (!Pub.IsStringEmpty(m_Message))
        {
            Log.e("tztMsgService", "TztPushMsg ShowNotification");
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
            CharSequence from = m_Title;
            CharSequence message = m_Message;

            Intent intent = new Intent(this, tztActivityMsg.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Title", m_Title);
            intent.putExtra("Message", m_Message);
            intent.putExtra("Times", m_Times);
            intent.putExtra("Stock", m_Stock);
            intent.putExtra("Socid", m_Socid);
            intent.putExtra("Type", m_Type);

            Random random = new Random();
            // The same random value serves as both request code and notification id, so each
            // message gets its own notification and PendingIntent instead of replacing the last
            // one under FLAG_UPDATE_CURRENT. An int overflow in the addition only wraps the value.
            int nRadomID = Pub.getStringID(this, "tzt_app_name") + random.nextInt();
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                    nRadomID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String sIconName = "tzt_logo";

            // When Rc.cfg.QuanShangID is 2102, the icon resource "tzt_logo_push" is used instead
            // of "tzt_logo".
            if ( Rc.cfg.QuanShangID == 2102 )
            {
                sIconName = "tzt_logo_push";
            }

            int resId = Pub.getDrawabelID(this, sIconName);

            Notification notif = new Notification(resId, message,
                    System.currentTimeMillis());

            notif.flags = Notification.FLAG_AUTO_CANCEL;

            // Sound and vibration are added only when more than 10 seconds have passed since the
            // last notification that got them. For example, three messages within 5 seconds sound
            // once.
            if (System.currentTimeMillis() - m_llastNoticeTime > 10 * 1000) {
                m_llastNoticeTime = System.currentTimeMillis();
                if (record.m_bNoticeWithSound) {
                    notif.defaults |= Notification.DEFAULT_SOUND;
                }
                if (record.m_bNoticeWithShake) {
                    notif.defaults |= Notification.DEFAULT_VIBRATE;
                }
            }

            notif.setLatestEventInfo(this, from, message, contentIntent);

            mNotificationManager.notify(nRadomID, notif);

            // A negative count means it has not been loaded yet, so the config is read before it
            // is increased.
            if( record.m_nNoReadMsgCount < 0 )
            {
                record.GetConfig();
            }

            record.m_nNoReadMsgCount += 1;
            record.SaveConfig();

            // The open message screen gets the shared view, and the view group is then notified
            // about the new message.
            if( tztActivityMsg.getIns() != null && m_pView != null )
            {
                tztActivityMsg.getIns().setView(m_pView);
            }

            if( getViewGroup() != null )
            {
                getViewGroup().ActionNotification();
            }
        }

    }

}
