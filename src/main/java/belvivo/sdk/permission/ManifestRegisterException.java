package belvivo.sdk.permission;

/**
 * Thrown when a permission is requested that the manifest does not declare; permission is null
 * when the declared list could not be read or is empty.
 */
class ManifestRegisterException extends RuntimeException {

    ManifestRegisterException(String permission) {
        super(permission == null
                ? "No permissions are registered in the manifest file"
                : permission + ": Permissions are not registered in the manifest file");
    }
}
