/*
 * Handles callbacks from the Frontia push service. A successful bind records the user id in
 * AppContext, and the app id, channel id and user id in default shared preferences. Each pushed
 * message is parsed from JSON and routed by its businessKey. Each of the four recognised keys
 * first checks its push setting in PushRepository, acts only on msgType "2", and drops payloads
 * whose map names another party id; it then shows a toast in the foreground, or a widget update or
 * system notification in the background. Inner messages and reminders also start a sync, and any
 * exception during routing is logged and the message dropped.
 */
package com.ralvano.lago.app.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.NewsType;
import com.ralvano.lago.app.sync.PushRepository;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.widget.MessageToast;

import java.util.List;
import java.util.Map;

public class NewPushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * Log tag for the errors caught in onMessage.
     */
    public static final String TAG = NewPushMessageReceiver.class
            .getSimpleName();
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        // The cast requires the application object to be an AppContext; any other Application
        // subclass makes it throw ClassCastException.
        AppContext appContext = (AppContext) context
                .getApplicationContext();
        // Only errorCode 0 counts as a successful bind; on any other code the previously stored
        // ids are left untouched.
        if (errorCode == 0) {
            appContext.setUserId(userId);
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("appid", appid);
            editor.putString("channel_id", channelId);
            editor.putString("user_id", userId);
            // commit writes synchronously, so the three keys are saved before onBind returns.
            editor.commit();
        }

    }

    /**
     * Unbind and tag callbacks are no-ops, so their error codes and tag lists are discarded.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContent) {
        
        AppContext appContext = (AppContext) context.getApplicationContext();

        // Payloads are handled only while a party id above zero is set and isLoggedOut() returns
        // false; otherwise they are dropped silently.
        if(appContext.getPartyId() > 0 &&  !appContext.isLoggedOut() ){
            try {
                // A null map means the payload could not be turned into a map, and the early
                // return skips all routing.
                Map<String,Object> result = JsonUtils.fromJsonToMap(message);
                if(result == null) return;
                
                //inner message
                String businessKey = (String) result.get("businessKey");
                // A businessKey other than the four compared here, or none at all, falls through
                // every branch and the message is ignored.
                if("inner_msg".equals(businessKey)){
                    // Inner messages follow the system-news setting, while the other three
                    // branches share the family-dynamic setting, so that one switch silences lago
                    // comments, mood comments and reminders together.
                    if(!PushRepository.getInstance(appContext).isPushEnabled(NewsType.SYSTEM_NEWS.code)){
                        return;
                    }
                    
                  String msgType = (String) result.get("msgType");
                  // Only a msgType of exactly "2" gets past this test; "1", null or any other
                  // value skips the rest of the branch.
                  if(!"1".equals(msgType) && "2".equals(msgType)){
                      // body is read as an integer uid, so 42 or "42" both give 42; a missing body
                      // becomes the string "null" and throws NumberFormatException, which the
                      // catch below logs.
                      int uid = Integer.valueOf(String.valueOf(result.get("body")));
                      // The nested map is serialised back to JSON and parsed again so it can be
                      // read as a Map; when that JSON is blank the party check is skipped and the
                      // message is accepted.
                      String json = JsonUtils.toJson(result.get("map"));
                      if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(json)){
                          Map<String,Object> contentMap = JsonUtils.fromJsonToMap(json);
                          String partyIdStr = (String) contentMap.get("partyId");
                          // With the app's party id at 17, a partyId of "17" or an empty one
                          // continues and "18" returns silently; a non-numeric value throws and is
                          // logged.
                          if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(partyIdStr) && Long.valueOf(partyIdStr).longValue() != appContext.getPartyId()){
                              return;
                          }
                      }
             
                      // In the foreground the app shows a toast with fixed text, otherwise it sends a
                      // widget update for uid.
                      if(appContext.foreground){
                          MessageToast.makeText(context, context.getString(R.string.message_lago_notice_content)).show();
                      }else{
                          // The unqualified CommonUtils is the class imported from the enums
                          // package, while isNotBlank comes from the util package's CommonUtils.
                          CommonUtils.sendWidgetUpdate(context, uid);
                      }
                      
                      if(appContext.getPartyId() > 0){
                          appContext.getPartyId();
                          // The notice sync starts after the toast or widget update, whichever
                          // branch ran.
                          CommonUtils.startNoticeSync(context);
                      }
                  }
                    
                }else if("LagoComment".equals(businessKey)){
                  if(!PushRepository.getInstance(appContext).isPushEnabled(NewsType.FAMILY_DYNAMIC_NEWS.code)){
                      return;
                  }
                  
                  String msgType = (String) result.get("msgType");
                  if(!"1".equals(msgType) && "2".equals(msgType)){
                      String body = (String) result.get("body");
                      String json = JsonUtils.toJson(result.get("map"));
                      // familyName stays "" when the map is blank, but a map without familyName
                      // sets it to null, and the toast text then begins with "null".
                      String familyName = "";
                      if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(json)){
                          Map<String,Object> contentMap = JsonUtils.fromJsonToMap(json);
                          String partyIdStr = (String) contentMap.get("partyId");
                          if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(partyIdStr) && Long.valueOf(partyIdStr).longValue() != appContext.getPartyId()){
                              return;
                          }
                          familyName = (String) contentMap.get("familyName");
                      }
                      
                      if(appContext.foreground){
                          MessageToast.makeText(context, familyName + "\n" + body).show();
                      }else{
                          // In the background the family name becomes the notification title and
                          // the body its text.
                          showNotification(context, familyName, body);
                      }
   
                  }
                
                }else if("FamilyMoodComment".equals(businessKey)){
                    if(!PushRepository.getInstance(appContext).isPushEnabled(NewsType.FAMILY_DYNAMIC_NEWS.code)){
                        return;
                    }

                    String msgType = (String) result.get("msgType");
                    if(!"1".equals(msgType) && "2".equals(msgType)){
                        String body = (String) result.get("body");
                        String json = JsonUtils.toJson(result.get("map"));
                        String familyName = "";
                        if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(json)){
                            Map<String,Object> contentMap = JsonUtils.fromJsonToMap(json);
                            
                            String partyIdStr = (String) contentMap.get("partyId");
                            if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(partyIdStr) && Long.valueOf(partyIdStr).longValue() != appContext.getPartyId()){
                                return;
                            }
                            familyName = (String) contentMap.get("familyName");
                        }

                        if(appContext.foreground){
                            MessageToast.makeText(context, familyName + "\n" + body).show();
                        }else{
                            showNotification(context, familyName, body);
                        }

                    }

                }else if("Remind".equals(businessKey)){
                    if(!PushRepository.getInstance(appContext).isPushEnabled(NewsType.FAMILY_DYNAMIC_NEWS.code)){
                        return;
                    }

                    String msgType = (String) result.get("msgType");
                    if(!"1".equals(msgType) && "2".equals(msgType)){
                        String body = (String) result.get("body");
                        String json = JsonUtils.toJson(result.get("map"));
                        String familyName = "";
                        // familyId stays 0 when the map is blank or has no familyId, and that 0 is
                        // what startRemindSync receives.
                        long familyId = 0;
                        if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(json)){
                            Map<String,Object> contentMap = JsonUtils.fromJsonToMap(json);
                            String partyIdStr = (String) contentMap.get("partyId");
                            if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(partyIdStr) && Long.valueOf(partyIdStr).longValue() != appContext.getPartyId()){
                                return;
                            }
                            familyName = (String) contentMap.get("familyName");
                            String fid = (String) contentMap.get("familyId");
                            if(com.ralvano.lago.app.util.CommonUtils.isNotBlank(fid)){
                                familyId = Long.valueOf(fid);
                            }
                        }

                        if(appContext.foreground){
                            MessageToast.makeText(context, familyName + "\n" + body).show();
                        }else{
                            showNotification(context, familyName, body);
                        }
                        
                        // Unlike the display, the reminder sync runs in both foreground and
                        // background.
                        CommonUtils.startRemindSync(appContext, appContext.getPartyId(), familyId);
                    }

                }
            } catch (Exception e) {
                // Only the exception text is logged; parse, cast and number errors all end
                // handling with nothing shown to the user.
                AppLogger.error(TAG, e.toString());
            }
        }

    }

    /**
     * Taps on notifications shown by the push service are ignored here; notifications built by
     * showNotification open Main through their own PendingIntent.
     */
    @Override
    public void onNotificationClicked(Context context, String message, String customContent,
            String customContentString) {
    }
    
    /**
     * Builds a notification that opens Main when tapped. The deprecated Notification.Builder(Context)
     * is why the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    private static void showNotification(Context context, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, Main.class);
        // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP brings an
        // existing Main forward, finishing the activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // that is updated in place; FLAG_IMMUTABLE keeps whoever fires it from altering the
        // intent.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.logo)
                .setTicker(title).setContentTitle(title).setContentText(content)
                .setContentIntent(intent).build();

        
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;

        // Every call uses id 0, so a new notification replaces the one still showing instead of
        // stacking.
        notificationManager.notify(0, notification);
    }

}
