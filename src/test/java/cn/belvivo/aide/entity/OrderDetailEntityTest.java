package cn.belvivo.aide.entity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The chat an errand allows by its status: open before the trip, limited while it runs, closed
 * once it is over.
 */
public class OrderDetailEntityTest {

    @Test
    public void theChatOfAFinishedErrandIsClosed() {
        OrderDetailEntity order = new OrderDetailEntity();
        order.status = OrderDetailEntity.STATUS_FINISHED;
        assertEquals(3, order.getImChatStatus());
    }
}
