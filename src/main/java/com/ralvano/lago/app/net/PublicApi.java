/*
 * Blocking client for shared reference data: dictionary entries, message and SMS templates, shared
 * pictures, relationships, family templates and system parameters. Each static method posts its
 * params to a fixed path, parses the reply with the matching result type and passes AppException
 * to the caller. getInstance returns an instance the static methods don't need.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.MessageTemplateListResult;
import com.ralvano.lago.app.bean.SystemParamsResult;
import com.ralvano.lago.app.beanview.DictionaryListResult;
import com.ralvano.lago.app.beanview.InnerMsgTemplateResult;
import com.ralvano.lago.app.beanview.PictureListResponse;
import com.ralvano.lago.app.beanview.RelationListResponse;
import com.ralvano.lago.app.beanview.TemplateListResult;

import java.util.Map;

public final class PublicApi extends ResponseReader{

    private static PublicApi instance;

    private PublicApi() {
        super();
    }

    public static PublicApi getInstance() {
        if (instance == null) {
            instance = new PublicApi();
        }
        return instance;
    }

    /**
     * The dictionary, inner-message template, SMS template, picture and system-parameter calls all
     * go to the mg host.
     */
    public static DictionaryListResult fetchDictionary(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return  DictionaryListResult.parse(appContext, request(appContext,
                "https://mg.backend.example/mg/public/getDictionary", params));
    }

    public static InnerMsgTemplateResult fetchInnerMsgTemplate(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        return InnerMsgTemplateResult.parse(appContext, request(
                appContext, 
                "https://mg.backend.example/mg/public/getInnerMsgTemplate", 
                params));
    }

    public static MessageTemplateListResult fetchSmsTemplates(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        
        return MessageTemplateListResult.parse(appContext, request(
                appContext,
                "https://mg.backend.example/mg/smstemplate/getSmsTemplates",
                params));
    }

    /**
     * Parsed with parseResponse, not a method named parse like the rest.
     */
    public static PictureListResponse fetchSharedPicture(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        
        return PictureListResponse.parseResponse(appContext, request(
                appContext,
                "https://mg.backend.example/mg/public/getSharedPicture",
                params));
    }

    /**
     * Relationships and family templates come from the family host's familymem group, even though
     * they sit in this class.
     */
    public static RelationListResponse fetchRelationships(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        
        return RelationListResponse.parse(appContext, 
                request(
                    appContext, 
                    "https://fc.backend.example/fc/familymem/getRelationships",
                    params));
    }

    public static TemplateListResult fetchFamilyTemplates(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        
        return TemplateListResult.parse(appContext, 
                request(
                    appContext, 
                    "https://fc.backend.example/fc/familymem/getFamilyTemplates",
                    params));
    }

    /**
     * System parameters come from the systemparameter group on the mg host.
     */
    public static SystemParamsResult fetchSystemParameters(final AppContext appContext,
            final Map<String, Object> params) throws AppException {
        
        return SystemParamsResult.parse(appContext, 
                request(
                        appContext,
                        "https://mg.backend.example/mg/systemparameter/querySysParameters",
                        params)); 
    }
}
