/*
 * Empty marker event with no fields; its type alone carries the meaning.
 */
package com.albelio.shipbao.model.event;

public class ClearHomeHasNews {

    public ClearHomeHasNews() {
    }

}
