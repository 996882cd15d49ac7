/*
 * Loads a country, zone and city hierarchy from XML into the shared static countries list, then
 * turns underscore-joined region keys into readable names from it. parseRegions must run first:
 * formatRegion iterates countries and throws while the list is still null for any non-blank
 * region. formatRegion expects the keys to nest by prefix, with each zone key starting with its
 * country key and each city key starting with its zone key.
 */
package com.ralvano.lago.app.util;

import android.text.TextUtils;
import android.util.Xml;

import com.ralvano.lago.app.bean.CategoryGroup;
import com.ralvano.lago.app.bean.ItemGroup;
import com.ralvano.lago.app.bean.KeyValueItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegionParser {
	private static final String tag = RegionParser.class.getSimpleName();

	/**
	 * Null until the first parseRegions call, and replaced by a new list on every call.
	 */
	public static List<CategoryGroup> countries = null;

	/**
	 * Matches by part count: "A" finds the country named A, "A_B" adds the zone whose id is "A_B",
	 * and "A_B_C" adds the city titled "A_B_C" inside zone "A_B". Names are joined with spaces,
	 * and if nothing matches, including for four or more parts, the region itself is returned.
	 */
	public static String formatRegion(String region) {
		if (CommonUtils.isBlank(region)) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		String[] array = region.split("_");
		if (array.length == 1) {
			for (CategoryGroup t : countries) {
				if (region.equals(t.getName())) 
				{
					sb.append(t.getSummary());
					break;
				}
			}
		} else if (array.length == 2) {
			String countryKey = array[0];
			for (CategoryGroup t : countries) 
			{
				if(countryKey.equals(t.getName()))
				{
					sb.append(t.getSummary());
					for (ItemGroup zone : t.getSections()) 
					{
						if(region.equals(zone.getId()))
						{
							sb.append(" " + zone.getDescription());
							break;
						}
					}
				}
			}
		} else if (array.length == 3) 
		{
			String countryKey = array[0];
			String zoneKey = array[1];
			String parent = countryKey + "_" + zoneKey;
			for (CategoryGroup t : countries) 
			{
				if(countryKey.equals(t.getName()))
				{
					sb.append(t.getSummary());
					for (ItemGroup zone : t.getSections()) 
					{
						if(parent.equals(zone.getId()))
						{
							sb.append(" " + zone.getDescription());
							for (KeyValueItem city : zone.getItems()) 
							{
								if(region.equals(city.getTitle()))
								{
									sb.append(" " + city.getValue());
									break;
								}
							}
						}
					}
				}
			}
		}

		if (TextUtils.isEmpty(sb.toString()))
		{
			sb.append(region);
		}

		return sb.toString();
	}

	public static void parseRegions(InputStream is) throws IOException {
		countries = new ArrayList<CategoryGroup>();
		XmlPullParser parser = Xml.newPullParser();
		try {
			KeyValueItem city_area = null;
			ItemGroup country_area = null;
			CategoryGroup country = null;

			List<KeyValueItem> city_list = null;
			List<ItemGroup> country_list = null;
			parser.setInput(is, "utf-8");// 取得国家的数据
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tagName.equalsIgnoreCase("country")) {
						country_list = new ArrayList<ItemGroup>();
						country = new CategoryGroup();
					} else {
						if (null == country) {
							// This break leaves the switch, so tags before any country opens are
							// ignored; zone and city fields outside their parents are skipped the
							// same way.
							break;
						}
						// 解析国家的id、名称
						if (tagName.equalsIgnoreCase("country_id")) {
							// nextText reads the element's text and moves to its end tag, so the
							// next() call below continues after that tag.
							country.setId(parser.nextText());
						} else if (tagName.equalsIgnoreCase("country_key")) {
							// country_key becomes the name that formatRegion matches; country_name
							// becomes the summary it shows.
							country.setName(parser.nextText());
						} else if (tagName.equalsIgnoreCase("country_name")) {
							country.setSummary(parser.nextText());
						}
						// 解析国家下的区域
						else if (tagName.equalsIgnoreCase("zone")) {
							city_list = new ArrayList<KeyValueItem>();
							country_area = new ItemGroup();
						} else {
							if (country_area == null) {
								break;
							}
							// zone_id goes to name and zone_key goes to id, and id is what
							// formatRegion compares with the region key.
							if (tagName.equalsIgnoreCase("zone_id")) {
								country_area.setName(parser.nextText());
							} else if (tagName.equalsIgnoreCase("zone_key")) {
								country_area.setId(parser.nextText());
							} else if (tagName.equalsIgnoreCase("zone_name")) {
								country_area.setDescription(parser.nextText());
							}
							// 解析区域下的城市
							else if (tagName.equals("city")) {
								city_area = new KeyValueItem();
							} else {
								if (null == city_area) {
									break;
								}
								if (tagName.equalsIgnoreCase("city_id")) {
									city_area.setKey(parser.nextText());
								} else if (tagName.equalsIgnoreCase("city_key")) {
									// city_key becomes the title that formatRegion matches;
									// city_name is the value it shows.
									city_area.setTitle(parser.nextText());
								} else if (tagName.equalsIgnoreCase("city_name")) {
									city_area.setValue(parser.nextText());
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A country is added only at its end tag, after all its zones, and the
					// per-country state is then cleared.
					if (tagName.equalsIgnoreCase("country")&& country != null) 
					{
						country.setSections(country_list);
						countries.add(country);
						country_list = null;
						country = null;
					} 
					else if (tagName.equalsIgnoreCase("zone")&& country_area != null) 
					{
						country_area.setItems(city_list);
						country_list.add(country_area);
						city_list = null;
						country_area = null;
					} 
					else if (tagName.equalsIgnoreCase("city")&& city_area != null) 
					{
						city_list.add(city_area);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			AppLogger.error(tag, e.toString());
		} finally {
			is.close();
		}
	}
}
