package com.ralvano.lago.app.enums;

/**
 * 设置提醒来源
 * <p>
 * <b>使用示例</b>
 * <blockquote>
 * <pre>
 *   int code = ReminderSource.FROM_DRAFT.code;
 * </pre>
 * </blockquote>
 */
public enum ReminderSource {
  FROM_DRAFT(1), //来源于草稿
  FROM_EDIT_REMINDER(2), //来源与编辑提醒
  FROM_CREATE_REMINDER(3), //来源于建立新提醒
  FROM_SYSTEM_TEMPLATE(4), //来源于系统模板
  FROM_MY_COLLECT(5); //来源于我的收藏
  
  /**
   * Each constant's code is fixed by its constructor argument, not by declaration order.
   */
  public final int code;
  private ReminderSource(int code) {
    this.code = code;
  }
}
