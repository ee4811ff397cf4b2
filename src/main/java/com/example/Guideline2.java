/*
 * Models a zero-thickness guideline whose single anchor is placed against its parent by a begin
 * offset, an end offset or a percent, with at most one active. addToSolver turns that choice into
 * linear constraints, and applyToLayout reads the solved position back into bounds spanning the
 * parent. orientation 1 uses the left anchor, so the line is vertical; any other value uses the
 * top anchor. setAnchorOffset pins a known position that the next addToSolver applies once.
 */
package com.example;

import java.util.HashMap;

public class Guideline2 extends ConstraintWidget
{
  /**
   * -1 means unset; the setters keep at most one of percent, beginOffset and endOffset set.
   */
  public float percent;
  
  public int beginOffset;
  public int endOffset;
  
  public int orientation;
  
  public boolean dirty;
  
  public ConstraintAnchor anchor;
  
  public Guideline2()
  {
    percent = -1.0F;
    beginOffset = -1;
    endOffset = -1;
    // mAnchors and every slot of mListAnchors hold this one anchor, so any side lookup resolves to
    // it.
    anchor = mTop;
    orientation = 0;
    mAnchors.clear();
    mAnchors.add(anchor);
    int len = mListAnchors.length;
    for (int i = 0; i < len; i++) {
      mListAnchors[i] = anchor;
    }
  }
  
  @Override
  public void applyToLayout(LinearSystem system, boolean z)
  {
    if (getParent() == null) {
      return;
    }
    // The solved value becomes x or y by orientation; a vertical guideline solved at 120 gets
    // x=120, y=0, width 0 and the parent's height.
    int x = system.getObjectVariableValue(anchor);
    if (orientation == 1) {
      setX(x);
      setY(0);
      setHeight(getParent().getHeight());
      setWidth(0);
    } else {
      setX(0);
      setY(x);
      setWidth(getParent().getWidth());
      setHeight(0);
    }
  }
  
  public ConstraintAnchor getAnchor()
  {
    return anchor;
  }
  
  public int getOrientation()
  {
    return orientation;
  }
  
  @Override
  public void addToSolver(LinearSystem system, boolean z)
  {
    ConstraintWidgetContainer parent = (ConstraintWidgetContainer)getParent();
    if (parent == null) {
      return;
    }
    ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.AnchorType.LEFT);
    ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.AnchorType.RIGHT);
    ConstraintWidget p = mParent;
    // done is true when the parent wraps its content along the guideline's axis, index 0 for a
    // vertical line and 1 for a horizontal one; then inequalities keep the parent's far edge at or
    // beyond the guideline.
    boolean done = (p != null) && (p.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT);
    if (orientation == 0)
    {
      left = parent.getAnchor(ConstraintAnchor.AnchorType.TOP);
      right = parent.getAnchor(ConstraintAnchor.AnchorType.BOTTOM);
      p = mParent;
      done = (p != null) && (p.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT);
    }
    // Position already resolved: pin it and keep a wrap-content parent large enough.
    if ((dirty) && (anchor.hasFinalValue())) {
      SolverVariable g_solverVariable = system.createObjectVariable(anchor);
      system.addEquality(g_solverVariable, anchor.getFinalValue());
      if (beginOffset != -1)
      {
        if (done)
        {
          SolverVariable pp = system.createObjectVariable(right);
          system.addGreaterThan(pp, g_solverVariable, 0, 5);
        }
      } else if ((endOffset != -1) && (done))
      {
        SolverVariable pp = system.createObjectVariable(right);
        SolverVariable leftVariable = system.createObjectVariable(left);
        system.addGreaterThan(g_solverVariable, leftVariable, 0, 5);
        system.addGreaterThan(pp, g_solverVariable, 0, 5);
      }
      // The pinned value is used for one solve only; later solves fall back to the offsets or
      // percent.
      dirty = false;
      return;
    }
    if (beginOffset != -1)
    {
      SolverVariable g_solverVariable = system.createObjectVariable(anchor);
      SolverVariable pp = system.createObjectVariable(left);
      // The guideline equals the parent's start edge plus beginOffset at strength 8; beginOffset
      // 16 on a horizontal guideline puts it 16 below the parent's top.
      system.addEquality(g_solverVariable, pp, beginOffset, 8);
      if (done)
      {
        SolverVariable p1 = system.createObjectVariable(right);
        system.addGreaterThan(p1, g_solverVariable, 0, 5);
      }
    } else if (endOffset != -1)
    {
      SolverVariable g_solverVariable = system.createObjectVariable(anchor);
      SolverVariable pp = system.createObjectVariable(right);
      // Negated so the guideline sits endOffset before the far edge, e.g. 16 above the parent's
      // bottom.
      system.addEquality(g_solverVariable, pp, -endOffset, 8);
      if (done)
      {
        SolverVariable p1 = system.createObjectVariable(left);
        system.addGreaterThan(g_solverVariable, p1, 0, 5);
        system.addGreaterThan(pp, g_solverVariable, 0, 5);
      }
    } else if (percent != -1.0F)
    {
      // Reached only when neither offset is set; with percent also -1 no constraint is added for
      // the anchor.
      system.addConstraint(LinearSystem.createRowDimensionPercent(system, system.createObjectVariable(anchor), system.createObjectVariable(right), percent));
    }
  }
  
  public int getBeginOffset()
  {
    return beginOffset;
  }
  
  @Override
  public boolean isDirty()
  {
    return dirty;
  }
    
  public int getEndOffset()
  {
    return endOffset;
  }
  
  @Override
  public boolean hasPendingChange()
  {
    return dirty;
  }
  
  public float getPercent()
  {
    return percent;
  }
  
  public void setAnchorOffset(int offset)
  {
    anchor.setFinalValue(offset);
    dirty = true;
  }
  
  public void setBeginOffset(int offset)
  {
    // Values of -1 or below are ignored; a valid one clears the other two modes.
    if (offset > -1)
    {
      percent = -1.0F;
      beginOffset = offset;
      endOffset = -1;
    }
  }
  
  public void setEndOffset(int offset)
  {
    if (offset > -1)
    {
      percent = -1.0F;
      beginOffset = -1;
      endOffset = offset;
    }
  }
  
  @Override
  public void copyFrom(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map)
  {
    super.copyFrom(src, map);
    Guideline2 g = (Guideline2)src;
    percent = g.percent;
    beginOffset = g.beginOffset;
    endOffset = g.endOffset;
    // Goes through setOrientation so the anchor and anchor lists follow the copied orientation.
    setOrientation(g.orientation);
  }
  
  public void setPercent(float value)
  {
    if (value > -1.0F)
    {
      percent = value;
      beginOffset = -1;
      endOffset = -1;
    }
  }
  
  public void setOrientation(int direction)
  {
    if (orientation == direction) {
      return;
    }
    orientation = direction;
    mAnchors.clear();
    if (orientation == 1) {
      anchor = mLeft;
    } else {
      anchor = mTop;
    }
    mAnchors.add(anchor);
    int len = mListAnchors.length;
    for (int i = 0; i < len; i++) {
      mListAnchors[i] = anchor;
    }
  }
  
  @Override
  public ConstraintAnchor getAnchor(ConstraintAnchor.AnchorType t)
  {
    switch (t)
    {
      case LEFT: 
      case RIGHT: 
        if (orientation == 1) {
          return anchor;
        }
        break;
      case TOP: 
      case BOTTOM: 
        if (orientation == 0) {
          return anchor;
        }
        break;
      case BASELINE: 
      case CENTER: 
      case CENTER_X: 
      case CENTER_Y: 
      case NONE: 
        return null;
    }
    // Reached when asking for an anchor on the other axis, such as LEFT on a horizontal guideline,
    // because break falls through to here.
    throw new AssertionError(t.name());
  }
  
  @Override
  public boolean isRelevant()
  {
    return true;
  }
}
