/*
 * Collects the errors of a JSON response in two lists, global and per-attribute, kept in one map
 * under the keys 'G' and 'A'. Errors enter through adicionarErro, which routes by attribute name,
 * or through adicionarErrosSpring, which converts Spring validation results and resolves their
 * codes into text. Every query method reads that same map, so a map passed to setErrosMap needs
 * non-null lists under both keys or the getters throw NullPointerException.
 */
package br.com.evdatec.tatanka.controller;

import br.com.evdatec.tatanka.util.LocalizedMessageSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

public class AbstractJsonDTO implements JsonDTOInterface {

	protected static final Character ERRO_GLOBAL = 'G';
	protected static final Character ERRO_ATRIBUTO = 'A';

	private String mensagemSucesso;
	private Map<Character, List<Erro>> errosMap = new HashMap<Character, List<Erro>>(2);

	/**
	 * Both lists exist from construction, so the getters can call get without null checks.
	 */
	public AbstractJsonDTO() {
		this.errosMap.put(ERRO_GLOBAL, new ArrayList<Erro>());
		this.errosMap.put(ERRO_ATRIBUTO, new ArrayList<Erro>());
	}

	public Map<Character, List<Erro>> getErrosMap() {
		return this.errosMap;
	}

	public void setErrosMap(final Map<Character, List<Erro>> errosMap) {
		this.errosMap = errosMap;
	}

	@Override
	public boolean getTemErroGlobal() {
		return !this.getErrosMap().get(ERRO_GLOBAL).isEmpty();
	}

	@Override
	public boolean getTemErroDeAtributo() {
		return !this.getErrosMap().get(ERRO_ATRIBUTO).isEmpty();
	}

	@Override
	public boolean getTemErro() {
		return this.getTemErroGlobal() || this.getTemErroDeAtributo();
	}

	@Override
	public void adicionarErro(final Erro erro) {
		// A whitespace-only name such as "  " also counts as global.
		if ((erro.getNomeAtributo() == null) || erro.getNomeAtributo().trim().isEmpty()) {
			this.getErrosMap().get(ERRO_GLOBAL).add(erro);
		} else {
			this.getErrosMap().get(ERRO_ATRIBUTO).add(erro);
		}
	}

	@Override
	public List<Erro> getTodosErros() {
		// A fresh list on each call, with global errors first; adding to it leaves the DTO
		// unchanged.
		final List<Erro> todosErros = new ArrayList<Erro>();
		todosErros.addAll(this.getErrosGlobais());
		todosErros.addAll(this.getErrosDeAtributo());

		return todosErros;
	}

	@Override
	public List<Erro> getErrosGlobais() {
		// Returns the live list, so changes made by callers alter this DTO.
		return this.getErrosMap().get(ERRO_GLOBAL);
	}

	@Override
	public List<Erro> getErrosDeAtributo() {
		return this.getErrosMap().get(ERRO_ATRIBUTO);
	}

	public void adicionarErrosSpring(final Errors errors, final LocalizedMessageSource msgAccessor) {
		for (final ObjectError springErro : errors.getGlobalErrors()) {
			final Erro erro = new Erro();
			erro.setNomeAtributo(null);

			// A non-blank code is resolved through msgAccessor; otherwise Spring's default message
			// is used.
			if ((springErro.getCode() != null) && !springErro.getCode().trim().isEmpty()) {
				erro.setMensagem(msgAccessor.getMessage(springErro.getCode()));
			} else {
				erro.setMensagem(springErro.getDefaultMessage());
			}
			this.getErrosMap().get(ERRO_GLOBAL).add(erro);
		}
		for (final FieldError springErro : errors.getFieldErrors()) {
			// For example, the field path itens[0].nome becomes itens0_nome.
			final Erro erro = new Erro();
			// removes brackets and turns dots into underscores in the field path
			erro.setNomeAtributo(springErro.getField().replaceAll("[\\[\\]]", "").replaceAll("\\.", "_"));

			if ((springErro.getCode() != null) && !springErro.getCode().trim().isEmpty()) {
				erro.setMensagem(msgAccessor.getMessage(springErro.getCode()));
			} else {
				erro.setMensagem(springErro.getDefaultMessage());
			}
			// Added directly, skipping adicionarErro's blank-name routing.
			this.getErrosMap().get(ERRO_ATRIBUTO).add(erro);
		}
	}

	public String getMensagemSucesso() {
		return this.mensagemSucesso;
	}

	public void setMensagemSucesso(final String mensagemSucesso) {
		this.mensagemSucesso = mensagemSucesso;
	}

}
