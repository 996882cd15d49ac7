/*
 * Lists fifteen lago statuses coded "01" through "15" in declaration order, so ordinal plus one
 * equals each code. Names shared with LagoState carry the same codes.
 */
package com.ralvano.lago.app.enums;

public enum LagoStatus {
    DRAFT("01"), LAGO_WAIT_CONFIRM("02"), LAGO_REACH("03"), LAGO_EVENT_WAIT_FINISH("04"),
    LAGO_EVENT_FINISH_WAIT_CONFIRM("05"), LAGO_EVENT_FINISHED("06"), LAGO_PAUSE_WAIT_CONFIRM("07"),
    LAGO_PAUSE("08"), LAGO_RESUME_WAIT_CONFIRM("09"), LAGO_CANCEL_WAIT_CONFIRM("10"),
    LAGO_CANCEL("11"), LAGO_PAUSE_RESUME("12"), LAGO_PAUSE_CYCLE_EVENT_END("13"),
    LAGO_EVENT_END("14"), LAGO_OVER("15");
	
	public final String code;
	
	private LagoStatus(String code) { this.code = code; }
	
}
