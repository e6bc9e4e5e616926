package cn.belvivo.cccx_go.dto;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The cover a feed item shows: the one of the type asked, else the nearest one by
 * the content's rule (picture sizes fall back to each other, gifs to the other gif and then to pictures).
 */
public class GoFormatContentDTOTest {

    private static GoFormatContentDTO.CoverBean cover(int type) {
        GoFormatContentDTO.CoverBean cover = new GoFormatContentDTO.CoverBean();
        cover.type = type;
        return cover;
    }

    @Test
    public void picksTheTypeAskedAndFallsBackByTheRule() {
        GoFormatContentDTO.CoverBean small = cover(GoFormatContentDTO.TYPE_COVER_IMAGE_SMALL);
        GoFormatContentDTO.CoverBean smallGif = cover(GoFormatContentDTO.TYPE_COVER_GIF_SMALL);
        GoFormatContentDTO.CoverBean big = cover(GoFormatContentDTO.TYPE_COVER_IMAGE_BIG);
        GoFormatContentDTO.CoverBean bigGif = cover(GoFormatContentDTO.TYPE_COVER_GIF_BIG);
        List<GoFormatContentDTO.CoverBean> all = Arrays.asList(small, smallGif, big, bigGif);
        assertSame(small, GoFormatContentDTO.getShowCover(all, GoFormatContentDTO.TYPE_COVER_IMAGE_SMALL));
        assertSame(bigGif, GoFormatContentDTO.getShowCover(all, GoFormatContentDTO.TYPE_COVER_GIF_BIG));

        // only a big picture: the small picture and both gifs fall back to it
        List<GoFormatContentDTO.CoverBean> bigOnly = Arrays.asList(big);
        assertSame(big, GoFormatContentDTO.getShowCover(bigOnly, GoFormatContentDTO.TYPE_COVER_IMAGE_SMALL));
        assertSame(big, GoFormatContentDTO.getShowCover(bigOnly, GoFormatContentDTO.TYPE_COVER_GIF_SMALL));
        // a small gif and a big picture: the big gif asked takes the gif first
        assertSame(smallGif, GoFormatContentDTO.getShowCover(Arrays.asList(big, smallGif), GoFormatContentDTO.TYPE_COVER_GIF_BIG));
        // pictures asked never take a gif
        assertNull(GoFormatContentDTO.getShowCover(Arrays.asList(smallGif, bigGif), GoFormatContentDTO.TYPE_COVER_IMAGE_BIG));
    }

    @Test
    public void noCoverForNoListAnUnknownTypeOrOnlyUnknownCovers() {
        assertNull(GoFormatContentDTO.getShowCover(null, GoFormatContentDTO.TYPE_COVER_IMAGE_SMALL));
        assertNull(GoFormatContentDTO.getShowCover(new ArrayList<GoFormatContentDTO.CoverBean>(), GoFormatContentDTO.TYPE_COVER_IMAGE_SMALL));
        assertNull(GoFormatContentDTO.getShowCover(Arrays.asList(cover(GoFormatContentDTO.TYPE_COVER_IMAGE_BIG)), 7));
        assertNull(GoFormatContentDTO.getShowCover(Arrays.asList(cover(9), null), GoFormatContentDTO.TYPE_COVER_IMAGE_BIG));
    }
}
