package com.soltevik.bkgc.ui.home.work;

/**
 * The WorkAdapter's action listener of a MyWorkFragment: the item clicks and their callbacks reach
 * the fragment through it.
 */
public class MyWorkItemController implements WorkAdapter.WorkActionListener {
    public final MyWorkFragment fragment;

    public MyWorkItemController(MyWorkFragment fragment) {
        this.fragment = fragment;
    }
}
