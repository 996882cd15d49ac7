/*
 * Parses a family template reply into a list of FamilyGroup entries, each holding FamilyRecord
 * entries built from its memberTemplates array. For code "0" each value element becomes a group
 * and each member template a record, through setters whose names differ from the reply keys; for
 * code "1" the errorCode is stored. The list is returned empty for any other code or when the text
 * cannot be mapped.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.bean.FamilyRecord;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Template list entry for UI
 *
 */
public final class TemplateListResult extends BaseBean{

    /**
     * Groups in reply order; getTemplates returns this list itself.
     */
    private List<FamilyGroup> templates = new ArrayList<FamilyGroup>();

    public List<FamilyGroup> getTemplates() {
        return templates;
    }

    public static TemplateListResult parse(AppContext appContext, InputStream json) {

        String readString = ResponseReader.read(appContext, json);

        TemplateListResult familyResult = new TemplateListResult();

        Map<String, Object> dataMap = JsonUtils.fromJsonToMap(readString);
        if (dataMap != null) {
            // Status code.
            String code = (String) dataMap.get("code");
            // The code is stored before it is tested, so callers see it for every mapped reply; it
            // must be a JSON string.
            familyResult.setCode(code);

            if (code.equals("0")) {
                String templatesStr = JsonUtils.toJson(dataMap.get("value"));
                List<Object> templatesFromList = JsonUtils.fromJsonToList(templatesStr);

                if (CommonUtils.isNotBlank(templatesStr)) {
                    for (int i = 0; i < templatesFromList.size(); i++) {
                        FamilyGroup familyGroup = new FamilyGroup();

                        Map<String, Object> template = JsonUtils.fromJsonToMap(JsonUtils.toJson(templatesFromList.get(i)));

                        // String ids become Long through Long.valueOf, e.g. "5" gives 5; other
                        // text throws NumberFormatException.
                        if(template.get("id") != null)
                            familyGroup.setGroupId(Long.valueOf( (String) template.get("id")));
                        familyGroup.setCode((String) template.get("code"));
                        // description is kept through setRemark; isActive below is cut from Double
                        // to short, e.g. 1.0 gives 1.
                        familyGroup.setRemark((String) template.get("description"));
                        if(template.get("isActive") != null)
                            familyGroup.setStatus((short)(double) template.get("isActive"));
                        if(template.get("createdStamp") != null)
                            familyGroup.setCreatedStamp(Long.valueOf((long)(double) template.get("createdStamp")));
                        if(template.get("lastUpdatedStamp") != null)
                            familyGroup.setUpdatedStamp(Long.valueOf((long)(double) template.get("lastUpdatedStamp")));

                        // Each group reads its own memberTemplates array, parsed the same way as
                        // the outer list.
                        String memberTemplateStr = JsonUtils.toJson(template.get("memberTemplates"));
                        List<Object> memberTemplatesFromList = JsonUtils.fromJsonToList(memberTemplateStr);

                        if (CommonUtils.isNotBlank(memberTemplateStr)) {
                            for (int j = 0; j < memberTemplatesFromList.size(); j++) {
                                FamilyRecord familyRecord = new FamilyRecord();

                                Map<String, Object> memberTemplate = JsonUtils.fromJsonToMap(JsonUtils.toJson(memberTemplatesFromList.get(j)));

                                // Record keys go to setters of other names: familyTemplateId to
                                // setPartyId, relationshipId to setUpdatedStamp, relationshipCode
                                // to setFamilyTitle and sex to setCoverUrl.
                                if(memberTemplate.get("id") != null)
                                    familyRecord.setRecordId(Long.valueOf((String) memberTemplate.get("id")));
                                if(memberTemplate.get("familyTemplateId") != null)
                                    familyRecord.setPartyId(Long.valueOf((String) memberTemplate.get("familyTemplateId")));
                                if(memberTemplate.get("relationshipId") != null)
                                    familyRecord.setUpdatedStamp(Long.valueOf((String) memberTemplate.get("relationshipId")));
                                familyRecord.setFamilyTitle((String) memberTemplate.get("relationshipCode"));
                                familyRecord.setCoverUrl((String) memberTemplate.get("sex"));
                                // displayOrder must arrive as a JSON string, since it is cast to
                                // String and passed to Integer.valueOf; "3" gives 3.
                                if(memberTemplate.get("displayOrder") != null)
                                    familyRecord.setMemberCount(Integer.valueOf ((String) memberTemplate.get("displayOrder")));
                                if(memberTemplate.get("isActive") != null)
                                    familyRecord.setStatus((short)(double) memberTemplate.get("isActive"));
                                // createdStamp and lastUpdatedStamp are cut from Double to long
                                // and kept through setCreatedTime and setUpdatedTime.
                                if(memberTemplate.get("createdStamp") != null)
                                    familyRecord.setCreatedTime(Long.valueOf((long)(double) memberTemplate.get("createdStamp")));
                                if(memberTemplate.get("lastUpdatedStamp") != null)
                                    familyRecord.setUpdatedTime(Long.valueOf((long)(double) memberTemplate.get("lastUpdatedStamp")));
                                // Records go into the list returned by getFamilyRecords, and the
                                // group joins templates only after all its records are read.
                                familyGroup.getFamilyRecords().add(familyRecord);
                            }
                        }

                        familyResult.templates.add(familyGroup);
                    }
                }

            } else if (code.equals("1")) {
                // Status code is one. The payload is the error code.
                familyResult.setErrorCode(String.valueOf((Object) dataMap.get("errorCode")));
            }
        }

        // With the text unmapped, code stays "" and templates is empty.
        return familyResult;
    }
}
