/*
 * Event holding one short value and its source; the public field can be read directly or through
 * getValue.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

public class ShortValueEvent extends Event
{

    public short value = 0;


    public ShortValueEvent(Object source, short value)
    {
        super(source);
        this.value = value;
    }

    public short getValue()
    {
        return value;
    }
}
