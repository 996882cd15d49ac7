/*
 * Parses a server reply stream into a list of relation entries used as contact items. parse reads
 * the text, stores the top-level code and, for code "0", converts each element of the value array
 * into a ContactItem in array order. Code "1" only records the errorCode. Other codes, or text
 * that does not parse to a map, leave the list empty.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.ContactItem;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RelationListResponse extends BaseBean{
    /**
     * Holds the parsed relations in reply order; getRelations returns this same list, not a copy.
     */
    List<ContactItem> relations = new ArrayList<ContactItem>();
    
    public static RelationListResponse parse(AppContext appContext, InputStream input) {
		String value = ResponseReader.read(appContext, input);
		RelationListResponse relationListResponse = new RelationListResponse();
    	
		Map<String, Object> jsonRelationListResponse = JsonUtils.fromJsonToMap(value);
		if (jsonRelationListResponse!=null) {
			String code = (String)jsonRelationListResponse.get("code");
			relationListResponse.setCode(code);
			// The code must arrive as a string; only "0" and "1" get further handling.
			if (code.equals("0")) {
				String responseBodyText = JsonUtils.toJson(jsonRelationListResponse.get("value"));
				// Here the blank check comes before the array is parsed, so a blank value text
				// never reaches fromJsonToList.
				if (CommonUtils.isNotBlank(responseBodyText)) {
					List<Object> relationList = JsonUtils.fromJsonToList(responseBodyText);
					for (int i=0; i<relationList.size(); i++) {
						ContactItem relation = new ContactItem();
						Map<String, Object> jsonrelation = JsonUtils.fromJsonToMap(JsonUtils.toJson(relationList.get(i)));
						if (jsonrelation.get("id")!=null) {
							relation.setId(Long.valueOf((String)jsonrelation.get("id")));
						}
						// This per-item code is a field of the relation entry and is separate from
						// the response code set above.
						relation.setCode((String)jsonrelation.get("code"));
						relation.setValue((String)jsonrelation.get("value"));
						relation.setDescription((String)jsonrelation.get("description"));
						relation.setRelationType((String)jsonrelation.get("relationType"));
						if (jsonrelation.get("relationLevel")!=null) {
							// relationLevel is expected as a numeric string, so "2" becomes 2; a
							// plain JSON number here would fail the String cast.
							relation.setRelationLevel(Integer.valueOf((String)jsonrelation.get("relationLevel")));
						}
						relation.setSex((String)jsonrelation.get("sex"));
						if (jsonrelation.get("isActive")!=null) {
							// isActive, by contrast, is a JSON number read as Double, so 1.0
							// narrows to 1.
							relation.setActive((int)((double)(Double)jsonrelation.get("isActive")));
						}
						
						if (jsonrelation.get("createdStamp")!=null) {
							relation.setCreatedStamp((long)((double)(Double)jsonrelation.get("createdStamp")));
						}
						if (jsonrelation.get("lastUpdatedStamp")!=null) {
							relation.setLastUpdatedStamp((long)((double)(Double)jsonrelation.get("lastUpdatedStamp")));
						}
						
						relationListResponse.relations.add(relation);
					}
					
				}
			}
			else if (code.equals("1")) {
				// String.valueOf yields "null" when the reply has no errorCode.
				relationListResponse.setErrorCode(String.valueOf(jsonRelationListResponse.get("errorCode")));//设置错误代码
			}
		}

		return relationListResponse;
    }
    
	public final List<ContactItem> getRelations() {
		return this.relations;
	}
    
}
