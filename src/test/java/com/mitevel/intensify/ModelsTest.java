/*
 * Checks Gson mapping of payment and seat models: the JSON key names written, keys read into
 * differently named getters, and what POSseat.clone copies.
 */
package com.mitevel.intensify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.mitevel.intensify.model.eWay.EWayPayment;
import com.mitevel.intensify.model.eWay.EncryptedData;
import com.mitevel.intensify.model.hall.POSseat;
import com.mitevel.intensify.model.hall.TicketCollection;

import org.junit.Test;

import java.util.ArrayList;

public class ModelsTest {

    @Test
    public void paymentWritesNestedEncryptedData() {
        EWayPayment payment = new EWayPayment();
        payment.setBooking_id("b1");
        payment.setApproved("1");
        payment.setEncrypted_data(new EncryptedData());
        // Gson leaves out null fields by default, so only the three set fields appear, and the
        // empty EncryptedData is written as {}.
        assertEquals("{\"booking_id\":\"b1\",\"approved\":\"1\",\"encrypted_data\":{}}", new Gson().toJson(payment));
    }

    @Test
    public void seatReadsRenamedKeysAndClonesShallow() throws Exception {
        POSseat seat = new Gson().fromJson("{\"seat_row\":3,\"price\":\"9.50\",\"tax\":\"0.50\",\"seat_num\":12}", POSseat.class);
        // The same getter gives 3.0 for a numeric row and "B" for a lettered one, so the row keeps
        // its JSON kind, and numbers come back as doubles. The "price" and "tax" keys fill
        // seat_price and seat_tax.
        assertEquals(3.0, seat.getSeat_row());
        assertEquals("9.50", seat.getSeat_price());
        assertEquals("0.50", seat.getSeat_tax());
        assertEquals("B", new Gson().fromJson("{\"seat_row\":\"B\"}", POSseat.class).getSeat_row());

        seat.setTickets(new ArrayList<>());
        POSseat copy = seat.clone();
        assertNotSame(seat, copy);
        assertEquals(12, copy.getSeat_num());
        copy.getTickets().add(new TicketCollection());
        // The clone is a new object but shares the tickets list: one add through the copy leaves
        // the original with size 1.
        assertSame(seat.getTickets(), copy.getTickets());
        assertEquals(1, seat.getTickets().size());
    }
}
