/*
 * Pairs three navigation targets with int values 0, 1 and 3. No constant uses 2, so a value is not
 * its ordinal.
 */
package com.ralvano.lago.app.enums;

public enum NavigationTarget {
        GO_TO_FAMILY_DETAILS_FROM_CREATE_LAGO(0) , GO_TO_FAMILY_HOME_FROM_CREATE_FAMILY(1) , GO_TO_FAMILY_DETAILS_FROM_NEW_USERS(3);
        public final int  value ;     
        private NavigationTarget(int value) {
            this.value = value;
        }
        
}
