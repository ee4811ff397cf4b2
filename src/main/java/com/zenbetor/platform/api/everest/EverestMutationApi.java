/*
 * Builds an UploadFilesMutation from a target id and a FilesInput and passes it to the inherited
 * mutate method, returning its observable response. The Apollo client given to the constructor
 * goes straight to the ApolloApi base.
 */
package com.zenbetor.platform.api.everest;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.example.ApolloApi;
import io.reactivex.Observable;
import com.example.PlatformApi;
import com.zenbetor.platform.api.everest.protocol.projects.UploadFilesMutation;
import com.zenbetor.platform.api.everest.protocol.projects.type.FilesInput;

public class EverestMutationApi extends ApolloApi implements PlatformApi {
	public EverestMutationApi(ApolloClient apollo) {
		super(apollo);
	}

	public Observable<Response<UploadFilesMutation.Data>>
	uploadFiles(String id,
	            FilesInput input) {
		return mutate(UploadFilesMutation.builder()
				.id(id)
				.files(input)
				.build());
	}
}
