/*
 * Starts tztMsgService from a broadcast when Rc.cfg enables push messaging. A boot broadcast
 * starts it directly. Any other action first checks running services for the tztMsgService class
 * name under Pub.getPackageName() and goes on only if it is absent. Both paths need
 * record.m_bAutoPushMsg and a non-empty Rc._sPushMsgUniqueFlag, and they load settings first when
 * the flag is empty.
 */
package com.allaza.android.simple.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {
    /**
     * Shared Rc instance; its m_bAutoPushMsg is read after GetInfoCenterSetting.
     */
    Rc record = Rc.GetIns();

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("TztPushMsg : getAction() : " + intent.getAction());
        boolean isServiceRunning = false;

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            if (Rc.cfg.m_bAutoPushMsg) {
                try {
                    // On boot the flag is loaded with Rc.GetPushMsgUniqueFlag. Errors are
                    // swallowed, so the check below still runs.
                    if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                        Rc.GetPushMsgUniqueFlag();
                        record.GetInfoCenterSetting();
                    }
                } catch (Exception e) {
                }// end catch
                if ((record.m_bAutoPushMsg)
                        && (!Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag))) {
                    System.out.println("TztPushMsg BootCompletedReceiver.startService");
                    Rc.startService(context, tztMsgService.class);
                }
            }
        } else {
            if (Rc.cfg.m_bAutoPushMsg) {
                ActivityManager manager1 = (ActivityManager) (context
                        .getSystemService(Context.ACTIVITY_SERVICE));
                for (ActivityManager.RunningServiceInfo service : manager1
                        .getRunningServices(Integer.MAX_VALUE)) {
                    if (service.service.getClassName().equals(
                            Pub.getPackageName() + ".android.simple.app.tztMsgService")) {
                        isServiceRunning = true;
                        break;
                    }
                }

                // Skips all loading and starting when the service is already running.
                if (isServiceRunning == false) {
                    try {
                        // Here an empty flag leads to Rc.GetMobilePass(context), not
                        // GetPushMsgUniqueFlag, before the settings load.
                        if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                            Rc.GetMobilePass(context);
                            record.GetInfoCenterSetting();
                        }
                    } catch (Exception e) {
                    }// end catch
                    System.out.println("TztPushMsg Rc._sPushMsgUniqueFlag : " + Rc._sPushMsgUniqueFlag);
                    if ((record.m_bAutoPushMsg)
                            && (!Pub
                            .IsStringEmpty(Rc._sPushMsgUniqueFlag))) {
                        System.out.println("TztPushMsg BootCompletedReceiver.startService");
                        Rc.startService(context, tztMsgService.class);
                    }
                }
            }
        }
    }
}
