/*
 * Callbacks through which a screen implementation reports its title, image, opening and closing by
 * screen name, obtains a parent container and applies a style; Stub implements every method as a
 * no-op.
 */
package com.quaterio.otx.common.adapter.hmi;

public interface ScreenAdapter
{
    public void setScreenTitle(String screenName, String title);
    
    public void setScreenImage(String screenName, Object image);
    
    public void onScreenOpen(String screenName);
    
    public void onCloseScreen(String screenName);
    
    public Object getParentContainer(String screenName);
    
    public void applyStyle(Object style);
    class Stub implements ScreenAdapter
    {
        public void setScreenTitle(String screenName, String title)
        {
        }
        
        public void setScreenImage(String screenName, Object image)
        {
        }
        
        public void onScreenOpen(String screenName)
        {
        }
        
        public void onCloseScreen(String screenName)
        {
        }

        /**
         * The stub supplies no parent container and returns null.
         */
        public Object getParentContainer(String screenName)
        {
            return null;
        }
        public void applyStyle(Object style)
        {
        }
        
    }
}
