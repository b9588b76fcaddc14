/*
 * A callback for taps on the left and right buttons of a title bar.
 */
package com.belvivia.master.event;

public interface TitleClickEvent {
    void leftClick();

    void rightClick();
}
