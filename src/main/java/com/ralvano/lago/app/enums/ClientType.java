package com.ralvano.lago.app.enums;

/**
 * 客户端类型
 * <p>
 * 从PC端进行登陆的话，此项为“2” 从手机进行登陆的话，此项为“3”
 * </p>
 * 
 * <strong>Example</strong>
 * <blockquote>
 * <pre>
 *   ClientType.PC.code
 * </pre>
 * </blockquote>
 */
public enum ClientType {
  
  BROWSER("1"), //浏览器
  
  PC("2"), //PC端

  ANDROID("3"), //Android端
  
  IOS("4"), //IOS端
  
  WP("5"); //WP端

  /**
   * String codes run "1" to "5" in declaration order; compare by code, not ordinal().
   */
  public final String code;

  private ClientType(String code) {
    this.code = code;
  }
}
