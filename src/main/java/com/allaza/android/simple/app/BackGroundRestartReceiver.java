/*
 * Starts tztMsgService from a broadcast when push messaging is enabled in Rc.cfg. On a boot
 * broadcast it starts the service directly. On any other action it first scans running services
 * and acts only if none has the tztMsgService class name under Pub.getPackageName(). Before
 * starting, an empty Rc._sPushMsgUniqueFlag is loaded along with the info-center settings, and the
 * start also needs record.m_bAutoPushMsg.
 */
package com.allaza.android.simple.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BackGroundRestartReceiver extends BroadcastReceiver {
    /**
     * Shared Rc instance, taken when the receiver is created; its m_bAutoPushMsg is read after
     * GetInfoCenterSetting.
     */
    Rc record = Rc.GetIns();

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("TztPushMsg : getAction() : " + intent.getAction());
        boolean isServiceRunning = false;

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            if (Rc.cfg.m_bAutoPushMsg) {
                // Load errors are swallowed, so the start check below still runs with whatever
                // flag value exists.
                try {
                    if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                        Rc.GetPushMsgUniqueFlag();
                        record.GetInfoCenterSetting();
                    }
                } catch (Exception e) {
                }// end catch
                // On boot the flag must pass Pub.IsPhoneNum; the restart path below only needs it
                // to be non-empty.
                if ((record.m_bAutoPushMsg) && (Pub.IsPhoneNum(Rc._sPushMsgUniqueFlag))) {
                    System.out.println("TztPushMsg BootCompletedReceiver.startService");
                    Rc.startService(context, tztMsgService.class);
                }
            }
        } else {
            if (Rc.cfg.m_bAutoPushMsg) {
                ActivityManager manager1 = (ActivityManager) (context
                        .getSystemService(Context.ACTIVITY_SERVICE));
                // Asks for up to Integer.MAX_VALUE entries and compares each by its full class
                // name.
                for (ActivityManager.RunningServiceInfo service : manager1
                        .getRunningServices(Integer.MAX_VALUE)) {
                    if (service.service.getClassName().equals(
                            Pub.getPackageName() + ".android.simple.app.tztMsgService")) {
                        isServiceRunning = true;
                        break;
                    }
                }

                if (isServiceRunning == false) {
                    try {
                        if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                            Rc.GetPushMsgUniqueFlag();
                            record.GetInfoCenterSetting();
                        }
                    } catch (Exception e) {
                    }// end catch
                    System.out.println("TztPushMsg Rc._sPushMsgUniqueFlag : " + Rc._sPushMsgUniqueFlag);
                    if ((record.m_bAutoPushMsg)
                            && (!Pub
                            .IsStringEmpty(Rc._sPushMsgUniqueFlag))) {
                        System.out.println("TztPushMsg BootCompletedReceiver.restartService");
                        Rc.startService(context, tztMsgService.class);
                    }
                }
            }
        }
    }
}
