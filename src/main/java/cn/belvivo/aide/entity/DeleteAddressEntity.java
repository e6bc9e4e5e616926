package cn.belvivo.aide.entity;

/**
 * The answer to deleting one of the user's saved errand addresses.
 */
public class DeleteAddressEntity {

    /** 1 when the address was deleted. */
    public int result;

    public boolean isSuccess() {
        return result == 1;
    }
}
