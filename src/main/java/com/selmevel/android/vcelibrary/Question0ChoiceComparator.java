/*
 * Orders one question's choices by ascending originalIndex, so sorting a choice list with it
 * restores the order those indices record.
 */
package com.selmevel.android.vcelibrary;

import java.util.Comparator;

class Question0ChoiceComparator implements Comparator<VQuestion0.Choice> {

    final VQuestion0 question;


    Question0ChoiceComparator(VQuestion0 question) {
        this.question = question;
    }

    /**
     * Equal originalIndex values compare as 0; otherwise the smaller index sorts first.
     */
    public int compareChoices(VQuestion0.Choice obj1, VQuestion0.Choice obj2) {

        Integer i1, i2;

        i1 = obj1.originalIndex;
        i2 = obj2.originalIndex;

        return i1.compareTo(i2);
    }


    @Override
    public int compare(VQuestion0.Choice obj1, VQuestion0.Choice obj2) {
        return compareChoices(obj1, obj2);
    }
}
