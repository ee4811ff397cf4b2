/*
 * Builds a ProjectsQuery filtered by a single Phase and passes it to the inherited query method,
 * returning its observable response. The Apollo client given to the constructor goes straight to
 * the ApolloApi base.
 */
package com.zenbetor.platform.api.everest;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.example.ApolloApi;
import io.reactivex.Observable;
import com.example.PlatformApi;
import com.zenbetor.platform.api.everest.protocol.projects.ProjectsQuery;
import com.zenbetor.platform.api.everest.protocol.projects.type.Phase;

public class EverestProjectsApi extends ApolloApi implements PlatformApi {

	public EverestProjectsApi(ApolloClient apollo) {
		super(apollo);
	}

	public Observable<Response<ProjectsQuery.Data>> queryProjectsBy(Phase phase) {
		return query(ProjectsQuery.builder()
				.phase(phase)
				.build());
	}
}
