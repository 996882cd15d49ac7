/*
 * Blocking client for the lago service and its file uploads. Each static method posts to one fixed
 * path through one of the inherited request overloads and parses the reply with a bean's parser,
 * passing AppException on to the caller. File uploads go to the file host and are read by
 * BatchResult.parse3, while every other method posts a params map to the lago host. Several method
 * names differ from the paths they post to, so check the path before reusing a method. getInstance
 * keeps an instance the static methods never use.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.BatchResult;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.beanview.BoxListResponse;
import com.ralvano.lago.app.beanview.InteractDetailResponse;
import com.ralvano.lago.app.beanview.LagoBoxListResult;
import com.ralvano.lago.app.beanview.LagoEventPageResult;
import com.ralvano.lago.app.beanview.LagoUserPageResult;
import com.ralvano.lago.app.beanview.MoodInteractListResult;
import com.ralvano.lago.app.beanview.MoodStateListResult;
import com.ralvano.lago.app.beanview.MyLagoTemplateViewList;
import com.ralvano.lago.app.beanview.ReminderListResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class LagoApi extends ResponseReader{

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static LagoApi instance;

    private LagoApi() {
        super();
    }

    public static LagoApi getInstance() {
        if (instance == null) {
            instance = new LagoApi();
        }
        return instance;
    }

    /**
     * The cast null selects the overload that takes both a params map and a file map, so only the
     * files are sent.
     */
    public static BatchResult uploadFile(final AppContext appContext,
            final Map<String, File> file) throws AppException {
        return BatchResult.parse3(appContext, 
                request(appContext, 
                        "https://fu.backend.example/fu/file/fileUpload",
                        (Map<String, Object>) null, 
                        file));
    }

    /**
     * Posts a list of file maps to the same path as uploadFile and parses the reply the same way.
     */
    public static BatchResult uploadFiles(final AppContext appContext,
            final List<Map<String, File>> file) throws AppException {
        return BatchResult.parse3(appContext, 
                request(appContext, 
                        "https://fu.backend.example/fu/file/fileUpload", 
                        file));
    }

    /**
     * createTemplateLagos and createLago post to different endpoints, and both return only a SimpleResult.
     */
    public static SimpleResult createTemplateLagos(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        // Posts to the plural createLagos path, whereas createLago below posts to createLago.
        return SimpleResult.parse(appContext, 
                request(appContext, 
                        "https://lg.backend.example/lg/lago/createLagos", 
                        params));
    }

    
    /**
     * Creating a mood and uploading mood images are separate calls to different hosts; nothing
     * here links the two.
     */
    public static SimpleResult createFamilyMood(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/familymood/createFamilyMood", 
                        params));
    }

    /**
     * Same parser as the other uploads, but its own path on the file host.
     */
    public static BatchResult uploadMoodImages(final AppContext appContext,
            final List<Map<String, File>> file) throws AppException {
        return BatchResult.parse3(appContext, 
                request(
                        appContext, 
                        "https://fu.backend.example/fu/file/fmImgUpload",
                        file));
    }


    /**
     * The path spells chanllege, unlike the method name, so search by path rather than name when
     * tracing it.
     */
    public static SimpleResult  createChallenge(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext, 
                        "https://lg.backend.example/lg/chanllege/createChanllege",
                        params));
    }

    public static SimpleResult  createLago(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lago/createLago",
                        params));
    }

    /**
     * getMoodListByGroupId, addMoodInteract and queryMoodInteract all post to the familymood
     * group; only the two reads have their own result types.
     */
    public static MoodStateListResult getMoodListByGroupId(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return MoodStateListResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/familymood/getMoodListByGroupId",
                        params));
    }
    

    public static SimpleResult addMoodInteract(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/familymood/addMoodInteract", params));
    }

    public static MoodInteractListResult queryMoodInteract(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return MoodInteractListResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/familymood/queryMoodInteract",
                        params));
    }

    /**
     * myLagoBoxList and lagoBoxList are parsed into different types, BoxListResponse and
     * LagoBoxListResult.
     */
    public static BoxListResponse myLagoBoxList(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return BoxListResponse.parse( appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagobox/myLagoBoxList",
                        params));
    }

    public static LagoBoxListResult lagoBoxList(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return  LagoBoxListResult.parse( appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagobox/lagoBoxList",
                        params));
    }

    /**
     * Posts to the lagobox group but returns a MyLagoTemplateViewList.
     */
    public static MyLagoTemplateViewList lagoTemplateList(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return MyLagoTemplateViewList.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagobox/lagoTemplateList",
                        params));
    }
    
    /**
     * addMyStory, checkIsStore and cancelMyStore all return a SimpleResult, so whatever
     * checkIsStore answers must be read from that result.
     */
    public static SimpleResult addMyStory(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagobox/addMyStory", params));
    }

    public static SimpleResult checkIsStore(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext, 
                request(appContext, 
                        "https://lg.backend.example/lg/lagobox/checkIsStore", 
                        params));
    }


    public static SimpleResult cancelMyStore(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext, 
                request(appContext, 
                        "https://lg.backend.example/lg/lagobox/cancelMyStore",
                        params));
    }

    /**
     * Paged list parsed by LagoUserPageResult.
     */
    public static LagoUserPageResult lagoListPaging(final AppContext appContext,
            final Map<String, Object> params) throws AppException  {
        return LagoUserPageResult.parse(appContext,
                request(appContext, 
                        "https://lg.backend.example/lg/lago/lagoListPaging",
                        params));
    }
    
    public static SimpleResult updateLagoRemind(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagointeract/updateLagoRemind",
                        params));
    }

    /**
     * getAllReminds uses parseReminders, while getLagoReminds uses parseRemindersAndEvents on the
     * same result type.
     */
    public static ReminderListResponse getAllReminds(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return ReminderListResponse.parseReminders(appContext,
                request(appContext, 
                        "https://lg.backend.example/lg/lagointeract/getAllReminds", 
                        params));
    }

    public static ReminderListResponse getLagoReminds(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return ReminderListResponse.parseRemindersAndEvents(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagointeract/getLagoReminds", 
                        params));
    }

    /**
     * getLagoEvents returns a page of events, while getLagoEventAndStatus returns a single
     * LagoEvent.
     */
    public static LagoEventPageResult getLagoEvents(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return LagoEventPageResult.parse(appContext,
                request(appContext, 
                        "https://lg.backend.example/lg/lagointeract/getLagoEvents",
                        params));
    }

    public static LagoEvent getLagoEventAndStatus(final AppContext appContext,
            final Map<String, Object> params) throws AppException  {
        return LagoEvent.parse(appContext, 
                request(appContext, 
                        "https://lg.backend.example/lg/lagointeract/getLagoEventAndStatus",
                        params));
    }

    /**
     * Parsed by parseInteractDetail rather than a plain parse method.
     */
    public static InteractDetailResponse getEventInterPaging(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        
        return InteractDetailResponse.parseInteractDetail(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagointeract/getEventInterPaging",
                        params));
    }

    public static SimpleResult lagoComment(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lagointeract/lagoComment",
                        params));
    }

    /**
     * confirmLago and the lago state calls after it all post to the lago group and return only a
     * SimpleResult.
     */
    public static SimpleResult confirmLago(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://lg.backend.example/lg/lago/confirmLago",
                        params));
    }

    /**
     * confirmPause posts to pauseLago, while confirmPausedLago below posts to confirmPause, so the
     * two are easy to mix up.
     */
    public static SimpleResult confirmPause(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext, 
                request(appContext,
                        "https://lg.backend.example/lg/lago/pauseLago", 
                        params));
    }

    public static SimpleResult lagoComplete(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext, 
                request(appContext,
                        "https://lg.backend.example/lg/lago/lagoComplete",
                        params));
    }

    /**
     * editLago posts to the modifyLago path.
     */
    public static SimpleResult editLago(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext, 
                request(appContext, 
                        "https://lg.backend.example/lg/lago/modifyLago",
                        params));
    }

    /**
     * repealLago posts to the cancelLago path.
     */
    public static SimpleResult repealLago(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext, 
                request(appContext,
                        "https://lg.backend.example/lg/lago/cancelLago", 
                        params));
    }

    public static SimpleResult confirmPausedLago(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext, 
                request(appContext,
                        "https://lg.backend.example/lg/lago/confirmPause",
                        params));
    }
}
