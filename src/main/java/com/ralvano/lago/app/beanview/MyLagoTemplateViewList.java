/*
 * Parses a paged template reply into page info and a list of MyLagoTemplate entries. parse reads
 * the stream to text and maps it. Only when code is "0" does it read hasPre, hasNext, totalCount
 * and totalPage from the value object, then copy each element of its data array into a new
 * MyLagoTemplate. The code is not stored on the result, and any other code leaves an empty list,
 * zero counts and false flags.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Lago items entry for UI
 *
 */
public class MyLagoTemplateViewList extends MyLagoTemplate{
    /**
     * Read from totalCount and cut from Double to int; stays 0 when the key is absent.
     */
    private int totalCount;

    private boolean hasNext;

    private boolean hasPre;

    private int totalPage;
    /**
     * The template list.
     */
    private List<MyLagoTemplate> items;

    /**
     * Construct a new template list.
     */
    public MyLagoTemplateViewList() {
        // Items start empty so getItems never returns null; parse appends to this list.
        items = new ArrayList<MyLagoTemplate>();
    }

    public final List<MyLagoTemplate> getItems() {
        return items;
    }

    /**
     * Expects code to be a JSON string; the list stays empty for any other code or when the text
     * cannot be mapped.
     */
    public static MyLagoTemplateViewList parse(AppContext appContext, InputStream jsonBlob) {

        // Read the JSON BLOB to string, for further processing.
        String readString = ResponseReader.read(appContext, jsonBlob);

        MyLagoTemplateViewList myLagoTemplateList = new MyLagoTemplateViewList();

        Map<String, Object> dataInfo = JsonUtils.fromJsonToMap(readString);
        if (dataInfo != null) {
            // The status code.
            String code = (String) dataInfo.get("code");

            if (code.equals("0")) {
                String templatesValue = JsonUtils.toJson(dataInfo.get("value"));
                // The value here is an object with paging keys and a data array, not the array
                // itself.
                Map<String, Object> dataInfo1 = JsonUtils.fromJsonToMap(templatesValue);
                if(dataInfo1.get("hasPre") != null) {
                    myLagoTemplateList.hasPre = (boolean) dataInfo1.get("hasPre");
                }
                if(dataInfo1.get("hasNext") != null) {
                    myLagoTemplateList.hasNext = (boolean) dataInfo1.get("hasNext");
                }
                if(dataInfo1.get("totalCount") != null) {
                    myLagoTemplateList.totalCount = (int) (double) dataInfo1.get("totalCount");
                }
                if(dataInfo1.get("totalPage") != null) {
                    myLagoTemplateList.totalPage = (int) (double) dataInfo1.get("totalPage");
                }

                // The entries sit under data; each goes through the same round trip through JSON
                // text into one map.
                String getTemplates = JsonUtils.toJson(dataInfo1.get("data"));
                List<Object> templates = JsonUtils.fromJsonToList(getTemplates);

                if (CommonUtils.isNotBlank(getTemplates)) {
                    for (int i = 0; i < templates.size(); i++) {

                        Map<String, Object> template = JsonUtils.fromJsonToMap(JsonUtils.toJson(templates.get(i)));
                        MyLagoTemplate entity = new MyLagoTemplate();

                        // Ids come as strings and become Long through Long.valueOf, e.g. "7" gives
                        // 7; non-numeric text throws NumberFormatException.
                        if(template.get("id") != null)
                            entity.setId(Long.valueOf((String) template.get("id")));
                        if(template.get("partyId") != null)
                            entity.setPartyId(Long.valueOf( (String) template.get("partyId")));
                        if(template.get("myLagoBoxId") != null)
                            entity.setMyLagoBoxId(Long.valueOf( (String) template.get("myLagoBoxId")));
                        // String fields are copied even when the key is absent, so a missing key
                        // passes null to the setter.
                        entity.setSourceType((String) template.get("sourceType"));
                        if(template.get("sourceDataId") != null)
                            entity.setSourceDataId(Long.valueOf((String) template.get("sourceDataId")));

                        entity.setLagoSubject((String) template.get("lagoSubject"));
                        entity.setLagoContent((String) template.get("lagoContent"));
                        entity.setLagoType((String) template.get("lagoType"));
                        entity.setEventType((String) template.get("eventType"));

                        if(template.get("execCount") != null)
                            entity.setExecCount((int) (double) template.get("execCount"));
                        // isActive is kept through setActive and is cut from Double to int, as
                        // execCount is.
                        if(template.get("isActive") != null)
                            entity.setActive((int) (double) template.get("isActive"));
                        if(template.get("createdStamp") != null)
                            entity.setCreatedStamp(Long.valueOf((long) (double) template.get("createdStamp")));
                        if(template.get("lastUpdatedStamp") != null)
                            entity.setLastUpdatedStamp(Long.valueOf((long) (double) template.get("lastUpdatedStamp")));

                        // Entries are plain MyLagoTemplate objects, not lists, even though this
                        // class extends MyLagoTemplate.
                        myLagoTemplateList.items.add(entity);
                    }
                }

            }
        }

        return myLagoTemplateList;
    }

    public final boolean isHasNext() {
        return hasNext;
    }

    public final int getTotalCount() {
        return totalCount;
    }
}
