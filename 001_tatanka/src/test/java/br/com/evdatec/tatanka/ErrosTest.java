/*
 * Checks how AbstractJsonDTO gathers errors from two sources, Spring binding results and
 * ExcecaoDeCadastro, into separate global and attribute lists plus a combined list. It also checks
 * that JpaDAO and Filtro refuse a type argument that is not an entity, and that ServiceAdapter
 * throws for operations a subclass has not implemented. None of these tests touch a database.
 */
package br.com.evdatec.tatanka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evdatec.tatanka.controller.AbstractJsonDTO;
import br.com.evdatec.tatanka.controller.Erro;
import br.com.evdatec.tatanka.dados.Filtro;
import br.com.evdatec.tatanka.dados.JpaDAO;
import br.com.evdatec.tatanka.exception.ClasseNaoEhEntidadeException;
import br.com.evdatec.tatanka.negocio.ServiceAdapter;
import br.com.evdatec.tatanka.negocio.excecao.ExcecaoDeCadastro;
import br.com.evdatec.tatanka.util.GenericsUtil;
import br.com.evdatec.tatanka.util.LocalizedMessageSource;

import java.util.HashMap;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.validation.FieldError;
import org.springframework.validation.MapBindingResult;
import org.springframework.validation.ObjectError;

class ErrosTest {

	/**
	 * Naming Pessoa as the type argument in a concrete subclass is what lets
	 * getFirstDeclaredTypeArgument read it back in tiposDeEntidade.
	 */
	static class PessoaDAO extends JpaDAO<Pessoa> {
	}

	@Test
	void errosDoSpringComMensagensLocalizadas() {
		MapBindingResult errors = new MapBindingResult(new HashMap<>(), "pessoa");
		errors.reject("erro.global");
		// An error with no code, only a default message; the test expects the DTO to fall back to
		// that text as the second global message.
		errors.addError(new ObjectError("pessoa", "sem codigo"));
		// An indexed field path; the test expects the DTO to turn "enderecos[0].rua" into the
		// attribute name "enderecos0_rua", with the brackets dropped and the dot replaced by an
		// underscore.
		errors.rejectValue("enderecos[0].rua", "erro.rua");
		StaticMessageSource mensagens = new StaticMessageSource();
		mensagens.addMessage("erro.global", Locale.getDefault(), "Cadastro invalido");
		mensagens.addMessage("erro.rua", Locale.getDefault(), "Rua obrigatoria");

		AbstractJsonDTO dto = new AbstractJsonDTO();
		assertFalse(dto.getTemErro());
		dto.adicionarErrosSpring(errors, new LocalizedMessageSource(mensagens));

		assertEquals("Cadastro invalido", dto.getErrosGlobais().get(0).getMensagem());
		assertEquals("sem codigo", dto.getErrosGlobais().get(1).getMensagem());
		Erro rua = dto.getErrosDeAtributo().get(0);
		assertEquals("enderecos0_rua", rua.getNomeAtributo());
		assertEquals("Rua obrigatoria", rua.getMensagem());
		// Three errors in all: the two global ones plus the one attribute error.
		assertEquals(3, dto.getTodosErros().size());
	}

	@Test
	void errosDeCadastroNoDTO() {
		ExcecaoDeCadastro excecao = new ExcecaoDeCadastro("Falha geral");
		excecao.addErroGeral("E01", "Limite excedido");
		excecao.addErroDeAtributo("E02", "nome", "Nome obrigatorio");
		// Overload without a code; the resulting Erro has a null code, checked below.
		excecao.addErroDeAtributo("idade", "Idade invalida");

		AbstractJsonDTO dto = new AbstractJsonDTO();
		excecao.getErros().forEach(dto::adicionarErro);

		// Two global errors are expected although addErroGeral was called once, so the message
		// given to the constructor counts as a general error and comes ahead of E01.
		assertEquals(2, dto.getErrosGlobais().size());
		assertTrue(dto.getErrosGlobais().get(0).eGlobal());
		assertEquals("E01", dto.getErrosGlobais().get(1).getCodigo());
		assertEquals(2, dto.getErrosDeAtributo().size());
		Erro nome = dto.getErrosDeAtributo().get(0);
		assertEquals("E02", nome.getCodigo());
		assertEquals("nome", nome.getNomeAtributo());
		assertNull(dto.getErrosDeAtributo().get(1).getCodigo());
		// The combined list loses and duplicates nothing: its size equals the general errors plus
		// the attribute errors of the exception.
		assertEquals(excecao.getErrosGerais().size() + excecao.getErrosDeAtributo().size(), dto.getTodosErros().size());
	}

	@Test
	void tiposDeEntidade() {
		assertSame(Pessoa.class, GenericsUtil.getFirstDeclaredTypeArgument(PessoaDAO.class));
		// Anonymous subclasses with String as type argument; the constructor itself throws,
		// because String is not an entity.
		assertThrows(ClasseNaoEhEntidadeException.class, () -> new JpaDAO<String>() {
		});
		assertThrows(ClasseNaoEhEntidadeException.class, () -> new Filtro<String>() {
		});
	}

	@Test
	void metodoNaoImplementadoNoServiceAdapter() {
		ServiceAdapter<Pessoa> service = new ServiceAdapter<Pessoa>() {
		};
		// listar is not overridden here, so the adapter's default throws.
		assertThrows(UnsupportedOperationException.class, () -> service.listar());
	}
}
