/*
 * Turns a server reply read from an input stream into a list of box selection items. parse reads
 * the text, parses it as a map and checks the top-level code. For code "0" each element of the
 * value array becomes a SelectItem appended to boxes. For code "1" only the error code is kept.
 * Any other code, or text that gives no map, leaves boxes empty.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BoxListResponse extends BaseBean {
	/**
	 * Filled in reply order by parse or by addBox; getBoxes returns this same list object, so
	 * changes a caller makes to it show up here.
	 */
	private List<SelectItem> boxes = new ArrayList<SelectItem>();
	
	/**
	 * 使用json串生成列表对象
	 */
    public static BoxListResponse parse(AppContext appContext, InputStream input) {
		BoxListResponse boxListResponse = new BoxListResponse();

		String text = ResponseReader.read(appContext, input);
		Map<String, Object> jsonBoxListResponse = JsonUtils.fromJsonToMap(text);
		if (jsonBoxListResponse!=null) {
			String code = (String)jsonBoxListResponse.get("code");
			boxListResponse.setCode(code);
			// The code must arrive as a JSON string; "0" is the success branch and "1" the error
			// branch below.
			if (code.equals("0")) {
				String responseBodyText = JsonUtils.toJson(jsonBoxListResponse.get("value"));
				List<Object> jsonBoxes = JsonUtils.fromJsonToList(responseBodyText);
				if (CommonUtils.isNotBlank(responseBodyText)) {
					for (int i=0; i<jsonBoxes.size(); i++) {
						// Each array element is written back to text and parsed again as a map so
						// its fields can be read by key.
						Map<String, Object> jsonBox = JsonUtils.fromJsonToMap(JsonUtils.toJson(jsonBoxes.get(i)));
						SelectItem box = new SelectItem();
						if (jsonBox.get("id")!=null) {
							// Ids arrive as numeric strings, so "42" becomes 42L; an absent id
							// leaves the field unset.
							box.setId(Long.valueOf((String)jsonBox.get("id")));
						}
						if (jsonBox.get("partyId")!=null) {
							box.setPartyId(Long.valueOf((String)jsonBox.get("partyId")));
						}
						if (jsonBox.get("lagoBoxId")!=null) {
							box.setLagoBoxId(Long.valueOf((String)jsonBox.get("lagoBoxId")));
						}
						box.setPictureUrl((String)jsonBox.get("pictureUrl"));
						box.setBoxType((String)jsonBox.get("boxType"));
						if (jsonBox.get("isActive")!=null) {
							// Plain JSON numbers are read back as Double, so 1.0 is narrowed to 1
							// here and any fraction is dropped.
							box.setActive((int)((double)(Double)jsonBox.get("isActive")));
						}
						if (jsonBox.get("createdStamp")!=null) {
							box.setCreatedStamp((long)((double)(Double)jsonBox.get("createdStamp")));
						}
						if (jsonBox.get("lastUpdatedStamp")!=null) {
							box.setLastUpdatedStamp((long)((double)(Double)jsonBox.get("lastUpdatedStamp")));
						}
						
						boxListResponse.boxes.add(box);
					}
				}
			}
			else if (code.equals("1")) {
				// If errorCode is absent, String.valueOf turns the null into the text "null".
				boxListResponse.setErrorCode(String.valueOf(jsonBoxListResponse.get("errorCode")));
			}
		}
		
		return boxListResponse;
    }
    
	public final List<SelectItem> getBoxes() {
		return boxes;
	}
	
	public final void addBox(SelectItem box) {
		this.boxes.add(box);
	}
	
}
