/*
 * Checks that Common's four address getters follow RUN_MODE and that its flag getters follow
 * AD_FLAG and MODULE_FLAG. Tests write these static fields directly, so restore puts them back to
 * 1, -1 and -1 after each test; the flag test relies on starting from that state.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class CommonTest {

    @After
    public void restore() {
        Common.RUN_MODE = 1;
        Common.AD_FLAG = -1;
        Common.MODULE_FLAG = -1;
    }

    @Test
    public void runModePicksTestOrReleaseAddresses() {
        // RUN_MODE 0 moves all four addresses to the test host and keeps their paths.
        Common.RUN_MODE = 0;
        assertEquals("http://test.studio.example/yf/get_tp_user_info", Common.getLoginAddr());
        assertEquals("http://test.studio.example/yf/get_notice", Common.getNoticeAddr());
        assertEquals("http://test.studio.example/yf/event", Common.getExceptionAddr());
        assertEquals("http://test.studio.example/yf/pay_tp_cb", Common.getCallBackUrl());
        Common.RUN_MODE = 1;
        assertEquals("http://game.studio.example/yf/get_tp_user_info", Common.getLoginAddr());
        assertEquals("http://game.studio.example/yf/get_notice", Common.getNoticeAddr());
        assertEquals("http://game.studio.example/yf/event", Common.getExceptionAddr());
        assertEquals("http://game.studio.example/yf/pay_tp_cb", Common.getCallBackUrl());
    }

    @Test
    public void flagsFallBackToDefaultsAtZeroOrBelow() {
        // AD_FLAG and MODULE_FLAG start at -1 here, which the getters report as 1.
        assertEquals(1, Common.getAdFlag());
        assertEquals(1, Common.getModuleFlag());
        // Zero counts as unset too, so both getters still give 1.
        Common.AD_FLAG = 0;
        Common.MODULE_FLAG = 0;
        assertEquals(1, Common.getAdFlag());
        assertEquals(1, Common.getModuleFlag());
        // Positive values such as 2 and 3 come back unchanged.
        Common.AD_FLAG = 2;
        Common.MODULE_FLAG = 3;
        assertEquals(2, Common.getAdFlag());
        assertEquals(3, Common.getModuleFlag());
    }
}
