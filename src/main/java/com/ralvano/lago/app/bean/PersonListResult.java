/*
 * Parses a server response that carries two lists: person profiles and detail records. parse reads
 * the body with ResponseReader and records the code. On code "0" it reads the nested value object:
 * its persons array becomes UserProfile3 objects in persons, and each entry of its data array is
 * passed to MessageParser.parseMessage, whose ResultDetail results fill items. On code "1" only
 * the errorCode is kept. getItems exposes the records.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.parser.MessageParser;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* 人员列表*/
public final class PersonListResult extends BaseBean {

    private List<UserProfile3> persons = new ArrayList<UserProfile3>();//人员列表
    private List<ResultDetail> items = new ArrayList<ResultDetail>();//记录信息

    public List<ResultDetail> getItems() {
        return items;
    }

    public static PersonListResult parse(AppContext appContext, InputStream inputStream) {

        String json = ResponseReader.read(appContext, inputStream);

        PersonListResult res = new PersonListResult();
        Map<String, Object> result = JsonUtils.fromJsonToMap(json);
        if (result != null) {
            String code = (String) result.get("code");
            res.setCode(code);
            // Comparing from the constant side means a missing code skips both branches instead of
            // failing on null.
            if ("0".equals(code)) {
                Map<String, Object> value = JsonUtils.fromJsonToMap(JsonUtils.toJson(result.get("value")));
                if (value != null) {
                    String personsStr = JsonUtils.toJson(value.get("persons"));
                    // The persons array is turned back into text and parsed as a list; the loop
                    // runs only when that text is not blank.
                    List<Object> personsList = JsonUtils.fromJsonToList(personsStr);
                    if (CommonUtils.isNotBlank(personsStr)) {
                        for (int i = 0; i < personsList.size(); i++) {
                            String person = JsonUtils.toJson(personsList.get(i));
                            UserProfile3 profile = new UserProfile3();
                            Map<String, Object> map = JsonUtils.fromJsonToMap(person);
                            if (map.get("partyId") != null) {
                                // partyId, cityId and constellationId arrive as strings and are
                                // parsed to long, so "1024" gives 1024.
                                profile.setPartyId(Long.valueOf((String) map.get("partyId")).longValue());
                            }
                            if (map.get("lagoNo") != null) {
                                profile.setLagoNo((String) map.get("lagoNo"));
                            }
                            if (map.get("birthDate") != null) {
                                // birthDate arrives as a Double and is cut to long; for example
                                // 6.3072E11 gives 630720000000.
                                profile.setBirthDate((long) ((Double) map.get("birthDate")).doubleValue());
                            }
                            if (map.get("name") != null) {
                                profile.setName((String) map.get("name"));
                            }
                            if (map.get("sex") != null) {
                                profile.setSex((String) map.get("sex"));
                            }
                            if (map.get("description") != null) {
                                profile.setDescription((String) map.get("description"));
                            }
                            if (map.get("calendarTypeBirthDate") != null) {
                                // calendarTypeBirthDate is cut from Double to int, so 1.0 stores
                                // 1.
                                profile.setCalendarType((int) ((Double) map.get("calendarTypeBirthDate")).doubleValue());
                            }
                            if (map.get("cityId") != null) {
                                profile.setCityId(Long.valueOf((String) map.get("cityId")).longValue());
                            }
                            if (map.get("cityDescription") != null) {
                                profile.setCityDescription((String) map.get("cityDescription"));
                            }
                            if (map.get("partyTypeId") != null) {
                                profile.setPartyTypeId((String) map.get("partyTypeId"));
                            }
                            if (map.get("constellationId") != null) {
                                profile.setConstellationId(Long.valueOf((String) map.get("constellationId")).longValue());
                            }
                            if (map.get("constellationCode") != null) {
                                profile.setConstellationCode((String) map.get("constellationCode"));
                            }
                            if (map.get("facePictureUrl") != null) {
                                profile.setFacePictureUrl((String) map.get("facePictureUrl"));
                            }
                            // Profiles keep server order, and any absent key leaves the
                            // UserProfile3 default in place.
                            res.persons.add(profile);
                        }
                    }
                    // The data array is read even when persons is empty, so the two lists fill
                    // independently.
                    String dataStr = JsonUtils.toJson(value.get("data"));
                    List<Object> dataList = JsonUtils.fromJsonToList(dataStr);
                    if (CommonUtils.isNotBlank(dataStr)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Each record is turned back into JSON text because
                            // MessageParser.parseMessage takes a string.
                            ResultDetail rd =  MessageParser.parseMessage(JsonUtils.toJson(dataList.get(i)));
                            res.items.add(rd);
                        }
                    }
                }
            } else if ("1".equals(code)) {
                // String.valueOf stores a missing errorCode as the text "null"; codes other than
                // "0" and "1" leave only the code set.
                res.setErrorCode(String.valueOf(result.get("errorCode")));
            }
        }
        return res;
    }

}
