package com.soltevik.bkgc.entity;

/**
 * The title-bar configuration an activity gives BaseActivity.getTitleBean(); null means none.
 */
public class TitleBean {
}
