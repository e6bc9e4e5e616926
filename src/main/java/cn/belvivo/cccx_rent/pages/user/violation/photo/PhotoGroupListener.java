package cn.belvivo.cccx_rent.pages.user.violation.photo;

/** What the claim's photo grid reports: a photo's delete, reselect or image tapped, or the add tile. */
public interface PhotoGroupListener {
    void onDeleteClick(RentViolationPhotoView photoView);

    void onReselectClick(RentViolationPhotoView photoView);

    void onImageClick(RentViolationPhotoView photoView);

    void onAddClick();
}
