/*
 * Maps push event kinds to string codes, with COMMENT_EVENT on "99".
 */
package com.ralvano.lago.app.enums;

/**
 * 枚举 PushEvent
 */
public enum PushEvent {
  LAGO_REACH_EVENT("01"), LAGO_EVENT_CYCLE_EVENT("02"), COMMENT_EVENT("99");
  public final String code;

  private PushEvent(String code) {
    this.code = code;
  }
}
