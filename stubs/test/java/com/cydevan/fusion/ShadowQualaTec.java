/*
 * Stand-in for the game's native side (not rebuilt here): under Robolectric it receives QualaTec's
 * native calls, prints each and keeps it for a run or a test to read.
 */
package com.cydevan.fusion;

import com.cydevan.fusion.QualatecModule.QualaTec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(QualaTec.class)
public class ShadowQualaTec {

    public static final List<String> contents = new ArrayList<String>();
    public static final List<Boolean> exitResults = new ArrayList<Boolean>();

    @Implementation
    protected static void onContentReceived(String content) {
        System.out.println("native onContentReceived: " + content);
        contents.add(content);
    }

    @Implementation
    protected static void onExitResult(boolean success) {
        System.out.println("native onExitResult: " + success);
        exitResults.add(success);
    }
}
