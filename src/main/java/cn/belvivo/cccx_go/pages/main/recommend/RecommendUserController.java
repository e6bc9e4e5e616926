/*
 * Binds the publisher part of a recommended row. The constructor wires the follow button once, and
 * each bind only swaps the content and position that the button reads, so a reused row follows
 * whoever it shows now.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.RecommendListDTO;

/**
 * The publisher of a recommended content's row: the publisher's name, and a button that asks the
 * list's presenter to follow the publisher.
 */
public class RecommendUserController<T extends RecommendListDTO.Recommend> {

    private final View itemView;
    private final RecommendListContract.ListPresenter listener;
    private T data;
    private int position;

    public RecommendUserController(View itemView, RecommendListContract.ListPresenter listener, T data, int position) {
        this.itemView = itemView;
        this.listener = listener;
        this.data = data;
        this.position = position;
        // The listener reads the fields when tapped, not the constructor's arguments, so after
        // bind(other, 5) a tap follows the new publisher with position 5. With no publisher or no
        // presenter, the tap does nothing.
        itemView.findViewById(R.id.recommend_user_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoFormatContentDTO.PublisherBean publisher = RecommendUserController.this.data.getPublisher();
                if (publisher != null && RecommendUserController.this.listener != null) {
                    RecommendUserController.this.listener.follow(RecommendUserController.this.position, publisher.getUid(), 1);
                }
            }
        });
    }

    public void bind(T data, int position) {
        this.data = data;
        this.position = position;
        // Without a publisher the name is set to empty text, which also clears any name left from
        // the row's previous content.
        GoFormatContentDTO.PublisherBean publisher = data.getPublisher();
        ((TextView) itemView.findViewById(R.id.recommend_user_name)).setText(publisher == null ? "" : publisher.getNickName());
    }
}
