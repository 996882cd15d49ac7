/*
 * Shows MyLagoTemplate rows with TemplateItemView, with single selection kept in a map from
 * position to a flag. setItems copies the given list and marks each position unselected. It must
 * run before getView, because getView unboxes the flag for its position and a missing entry throws
 * NullPointerException. selectItem and clearSelection rewrite the flags and refresh the list. The
 * context has no setter here; it is filled in by TemplateListFactory.
 */
package com.ralvano.lago.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.widget.detail.TemplateItemView;
import com.ralvano.lago.app.widget.detail.TemplateViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** listview Adapter */
public class TemplateListAdapter extends BaseAdapter {
  List<MyLagoTemplate> items = new ArrayList<MyLagoTemplate>();
  Context context;
  
  /**
   * Keys are positions; after setItems with a shorter list, keys past the new end stay in the map.
   */
  private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
  
  public void clearSelection() {
    // Resets keys 0 to size - 1, which covers every key that setItems or selectItem within range
    // has added.
    for (int i = 0; i < this.selectedMap.size(); i++) {
      this.selectedMap.put(i, false);
    }
    notifyDataSetChanged();
  }
  
  /**
   * 进行单选操作
   */
  public void selectItem(int position) {
    // An out-of-range position leaves the selection unchanged but still refreshes. With four
    // items, selectItem(2) clears every flag and then sets only position 2.
    if(position < getCount()) {
      for (int i = 0; i < this.selectedMap.size(); i++) {
        this.selectedMap.put(i, false);
      }
      this.selectedMap.put(position, true);
    }
    notifyDataSetChanged();
  }

  public void setItems(List<MyLagoTemplate> items) {
    if (items != null) {
      // The list is copied, so later changes to the caller's list do not reach the adapter; a null
      // argument is ignored.
      this.items.clear();
      this.items.addAll(items);
      for (int i = 0; i < this.items.size(); i++) {
        this.selectedMap.put(i, false);
      }
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MyLagoTemplate template = items.get(position);
    TemplateItemView itemView = null;
    if (convertView == null) {
      // Relies on context having been set, since this class never assigns it.
      itemView = TemplateViewFactory.create(context);
    } else {
      itemView = (TemplateItemView) convertView;
    }
    // Unboxing throws if the position has no entry, which setItems prevents for the positions it
    // loads.
    if (this.selectedMap.get(position)) {
      itemView.bind(template, true);
    } else {
      itemView.bind(template, false);
    }
    return itemView;
  }
}
