package cn.belvivo.cccx_go.dto;

import java.io.Serializable;

/**
 * The user's order in service that the recommendation tab is told of (see
 * RecommendationContract.RecommendationView#onOrderServing). No caller reads a field of it.
 */
public class OrderInServingDTO implements Serializable {
}
