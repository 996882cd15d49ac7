/*
 * Builds a TemplateListAdapter with its context filled in, since the base class has no constructor
 * that takes one. Callers go through create because the constructor is private.
 */
package com.ralvano.lago.app.adapter;

import android.content.Context;

/**
 * <strong>Example</strong>
 * <blockquote><pre>
 *  TemplateListFactory factory = TemplateListFactory.create(context);
 *  factory.setItems(itemList);
 *  listView.setAdapter(factory);
 * </pre></blockquote>
 */
public final class TemplateListFactory extends TemplateListAdapter {
  private TemplateListFactory(Context context) {
    // The base class's package-visible context field is what getView passes to
    // TemplateViewFactory.
    this.context2 = context;
    super.context = this.context2;
  }

  public static TemplateListFactory create(Context context) {
    TemplateListFactory factory = new TemplateListFactory(context);
    return factory;
  }

  private Context context2;
}
