package com.zi.spiral.collage.photoeditor.model;

import com.zi.spiral.collage.photoeditor.tools.ToolType;

/**
 * One tool of ToolsItemAdapter: its name, icon and type.
 */
public class ToolModel {
    private final String mToolName;
    private final int mToolIcon;
    private final ToolType mToolType;

    public ToolModel(String toolName, int toolIcon, ToolType toolType) {
        mToolName = toolName;
        mToolIcon = toolIcon;
        mToolType = toolType;
    }

    public String getmToolName() {
        return mToolName;
    }

    public int getmToolIcon() {
        return mToolIcon;
    }

    public ToolType getmToolType() {
        return mToolType;
    }
}
