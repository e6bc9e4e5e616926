package cn.belvivo.cccx_go.dto;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;

/**
 * A searched content's like icon follows whether the user liked it.
 */
public class SearchResultDTOTest {

    @Test
    public void aLikedContentShowsAnotherIconThanOneNotLiked() {
        SearchResultDTO.ContentList liked = new SearchResultDTO.ContentList();
        liked.isLiked = true;
        SearchResultDTO.ContentList notLiked = new SearchResultDTO.ContentList();
        assertNotEquals(liked.getLikeDrawable(), notLiked.getLikeDrawable());
    }
}
