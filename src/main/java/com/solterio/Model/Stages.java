/*
 * Builds list items for ExpandableRecyclerAdapter: the String constructor makes a header row
 * holding Text, the Times constructor a StageAdapter.TYPE_PERSON row holding times, and the other
 * field stays null.
 */
package com.solterio.Model;

import com.solterio.Adapter.StageAdapter;
import com.solterio.common.ExpandableRecyclerAdapter;

public class Stages extends ExpandableRecyclerAdapter.ListItem{
    public String Text;
    public Times times;

    // header row
    public Stages(String Text) {
        super(ExpandableRecyclerAdapter.TYPE_HEADER);
        this.Text = Text;
    }

    // child row
    public Stages(Times times) {
        super(StageAdapter.TYPE_PERSON);
        this.times = times;
    }
}
