/*
 * Holds a numeric id with a name and an optional label in public fields.
 */
package com.ralvano.lago.app.bean;

/* 描述的是一个带ID和NAME表示的实体*/
public final class IdentifiedValue {
    public int id;
    public String name;
    public String label = null;

    public IdentifiedValue(int id, String name, String label) {
        this.id = id;
        // A null name is replaced by an empty string, while label is kept as given, null included.
        this.name = (name == null) ? "" : name;
        this.label = label;
    }

    /**
     * Equality and hashing use id alone, so two values with id 5 and different names are equal and
     * count as one entry in a HashSet.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof IdentifiedValue) {
            IdentifiedValue other = (IdentifiedValue) object;
            if (this.id == other.id)
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
