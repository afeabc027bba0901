/*
 * Class with no fields or methods of its own.
 */
package com.mitevel.intensify.model.hall;

public class TicketCollection {
}
