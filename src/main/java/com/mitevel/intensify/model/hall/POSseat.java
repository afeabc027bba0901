/*
 * Describes one seat offered for sale, combining server fields mapped by Gson with client-side
 * state for grouping and ticket selection. The annotated fields come from JSON, and the
 * unannotated ones are filled in by the app. Group members share a group number, and one of them
 * can be flagged as the main seat. clone gives a copy for separate editing.
 */
package com.mitevel.intensify.model.hall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class POSseat implements Cloneable {

    /**
     * Typed as Object because the JSON may carry a number or a string here; Gson then yields a
     * Double for numbers and a String for text, so callers must check the type before using it.
     */
    @SerializedName("seat_row")
    @Expose
    private Object seat_row;

    @SerializedName("seat_row_label")
    @Expose
    private String seat_row_label;

    /**
     * The JSON key is price while the Java field is seat_price, so renaming either side breaks the
     * mapping.
     */
    @SerializedName("price")
    @Expose
    private String seat_price;

    @SerializedName("tax")
    @Expose
    private String seat_tax;

    @SerializedName("points")
    @Expose
    private String points;

    @SerializedName("section")
    @Expose
    private String section;

    @SerializedName("ticket_code")
    @Expose
    private String ticket_code;

    /**
     * A primitive, so a missing seat_num in the JSON leaves it at 0 rather than null; seat_id
     * behaves the same way.
     */
    @SerializedName("seat_num")
    @Expose
    private int seat_num;

    @SerializedName("seat_id")
    @Expose
    private long seat_id;

    /**
     * Not tied to a JSON key, so it is normally set by the app after parsing; it stays null until
     * setTickets is called.
     */
    private List<TicketCollection> tickets;

    private String seatType;

    private int group;

    /**
     * Marks the one seat in a group that acts for the others; starts false, so each seat is a
     * plain member until set.
     */
    private boolean isMainInGroup = false;

    private long relationId;

    private TicketCollection selectedTicketCollectionForGroup;

    /**
     * Starts at 0, the first spinner entry, so a new seat shows the first option until a choice is
     * stored.
     */
    private int selectedSpinnerPosition = 0;


    public int getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(int seat_num) {
        this.seat_num = seat_num;
    }

    public Object getSeat_row() {
        return seat_row;
    }

    public void setSeat_row(Object seat_row) {
        this.seat_row = seat_row;
    }

    public String getSeat_row_label() {
        return seat_row_label;
    }

    public void setSeat_row_label(String seat_row_label) {
        this.seat_row_label = seat_row_label;
    }

    public String getSeat_price() {
        return seat_price;
    }

    public void setSeat_price(String seat_price) {
        this.seat_price = seat_price;
    }

    public String getSeat_tax() {
        return seat_tax;
    }

    public void setSeat_tax(String seat_tax) {
        this.seat_tax = seat_tax;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public long getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(long seat_id) {
        this.seat_id = seat_id;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public void setTicket_code(String ticket_code) {
        this.ticket_code = ticket_code;
    }

    public List<TicketCollection> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketCollection> tickets) {
        this.tickets = tickets;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public boolean isMainInGroup() {
        return isMainInGroup;
    }

    public void setMainInGroup(boolean mainInGroup) {
        isMainInGroup = mainInGroup;
    }

    public TicketCollection getSelectedTicketCollectionForGroup() {
        return selectedTicketCollectionForGroup;
    }

    public void setSelectedTicketCollectionForGroup(TicketCollection selectedTicketCollectionForGroup) {
        this.selectedTicketCollectionForGroup = selectedTicketCollectionForGroup;
    }

    public int getSelectedSpinnerPosition() {
        return selectedSpinnerPosition;
    }

    public void setSelectedSpinnerPosition(int position) {
        this.selectedSpinnerPosition = position;
    }

    /**
     * Object.clone copies fields shallowly: primitives and strings are copied, but the tickets
     * list and selectedTicketCollectionForGroup stay shared, so changing that list through one
     * copy changes it for both. Cloneable is implemented, so super.clone does not throw here.
     */
    @Override
    public POSseat clone() throws CloneNotSupportedException {
        return (POSseat)super.clone();
    }

}
