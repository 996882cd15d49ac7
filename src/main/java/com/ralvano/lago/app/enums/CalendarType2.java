/*
 * Calendar kinds keyed by int value: YANG_LI is 1, YIN_LI is 2.
 */
package com.ralvano.lago.app.enums;

public enum CalendarType2 {
	
   YANG_LI(1),
   YIN_LI(2);
   
   public final int value;
   
   private CalendarType2(int value) {
      this.value = value;
   }
   
}
