/*
 * Blocking client for the family service. Each static method posts its params to one fixed path
 * through the inherited request method, then hands the reply to a bean's parser, letting
 * AppException from either step reach the caller. Because the reply is parsed before returning,
 * each call waits for the server, so run these off the main thread, as RequestThread does for its
 * own request. getInstance keeps a lazily built instance that the static methods never use.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FamilyCreateResult;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.FamilyListResult;
import com.ralvano.lago.app.bean.FamilyListResult2;
import com.ralvano.lago.app.bean.FamilyMemberResult;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.bean.SimpleResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FamilyApi extends ResponseReader{

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static FamilyApi instance;

    private FamilyApi() {
        super();
    }

    public static FamilyApi getInstance() {
        if (instance == null) {
            instance = new FamilyApi();
        }
        return instance;
    }

    /**
     * Parsed by FamilyListResult, unlike getFamilyMems, which uses FamilyListResult2.
     */
    public static FamilyListResult fetchMyFamilyList(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return FamilyListResult.parse(appContext,
                request(appContext,
                        "https://fc.backend.example/fc/familyinfo/getMyFamilyList", params));
    }

    public static SimpleResult uploadFamilyImage(final AppContext appContext,
            final Map<String, Object> params,final File file) throws AppException {
        // The image is sent under the key "files" together with the ordinary params, and goes to
        // the file-upload host rather than the family host.
        final Map<String,File> fileMap = new HashMap<String,File>();
        fileMap.put("files", file);
        return SimpleResult.parse(appContext, 
                request(appContext, "https://fu.backend.example/fu/file/familyImgUpload"
                        , params,fileMap));
    }

    /**
     * The creation reply is read with parse4, a different parser from the plain parse the other
     * methods use.
     */
    public static FamilyCreateResult createFamily(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return FamilyCreateResult.parse4(appContext,
                request(appContext,
                        "https://fc.backend.example/fc/familyinfo/createFamily", params));
    }

    /**
     * editFamilySeveralInfo and editFamilyMemInfo post to separate paths in the same editfamily
     * group, and both report back only through a SimpleResult.
     */
    public static SimpleResult editFamilySeveralInfo(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse( appContext,
                request(appContext,
                        "https://fc.backend.example/fc/editfamily/editFamilySeveralInfo", params));
    }

    public static SimpleResult editFamilyMemInfo(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://fc.backend.example/fc/editfamily/editFamilyMemInfo",
                        params));
    }

    public static SimpleResult removeInvitedMem(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://fc.backend.example/fc/familymem/removeInvitedMem", params));
    }

    public static SimpleResult inviteMember(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://fc.backend.example/fc/invite/invitedMember", params));
    }

    /**
     * The hosting member comes back as a FamilyMemberResult read from the familymem group.
     */
    public static FamilyMemberResult getHostingMemByPId(final AppContext appContext,
            final Map<String, Object> params) throws AppException{
        return FamilyMemberResult.parse(appContext, 
                request(appContext,
                        "https://fc.backend.example/fc/familymem/getHostingMemByPId",
                        params));
    }

    /**
     * The only method in this class that posts to the login host instead of the family host.
     */
    public static SimpleResult changeHostingAccount(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse(appContext,
                request(appContext,
                        "https://login.backend.example/login/login/changeHostingAccount",
                        params));
    }


    /**
     * setFamilyAdmin and cancelFamilyAdmin differ only in the path they post to; both return a
     * SimpleResult.
     */
    public static SimpleResult setFamilyAdmin(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return SimpleResult.parse (appContext,
                request(
                        appContext,
                        "https://fc.backend.example/fc/editfamily/setFamilyAdmin",
                        params));
    }

    public static SimpleResult cancelFamilyAdmin(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return  SimpleResult.parse(appContext,
                request(
                        appContext,
                        "https://fc.backend.example/fc/editfamily/cancleFamilyAdmin",
                        params));      
    }

    
    /**
     * Both user searches parse into UserProfile2, so callers can treat their results the same
     * way.
     */
    public static UserProfile2 searchByLagoNo(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return UserProfile2.parse(appContext,
                request(appContext,
                        "https://fc.backend.example/fc/search/searchByLagoNo",
                        params));
    }

    public static UserProfile2 searchByMobile(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return UserProfile2.parse(appContext,
                request(appContext,
                        "https://fc.backend.example/fc/search/searchByMobile",
                        params));
    }

    /**
     * Family details are parsed by FamilyInfo2, and the member list below by FamilyListResult2.
     */
    public static FamilyInfo2 getFamilyDetails(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return  FamilyInfo2.parse(appContext, 
                request(appContext,
                        "https://fc.backend.example/fc/familyinfo/getFamilyDetails",
                        params));
    }

    public static FamilyListResult2 getFamilyMems(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return  FamilyListResult2.parse(appContext, 
                request(appContext,
                        "https://fc.backend.example/fc/familymem/getFamilyMems",
                        params));
    }

}
