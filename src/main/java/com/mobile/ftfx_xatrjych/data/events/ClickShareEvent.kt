/*
 * Carries no fields, so a receiver can tell it apart only by type.
 */
package com.mobile.ftfx_xatrjych.data.events

class ClickShareEvent
